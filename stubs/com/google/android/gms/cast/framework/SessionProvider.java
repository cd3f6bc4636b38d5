/*
 * Stand-in for the Cast framework's session provider (the
 * Cast framework isn't served).
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
