/*
 * Abstract base type that makes clients gax background resources with close and shutdown lifecycle
 * methods.
 */
package app.fetch;

import com.google.api.gax.core.BackgroundResource;

public abstract class BaseClient implements BackgroundResource {}
