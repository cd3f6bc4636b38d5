/*
 * Stand-in for the Cast framework's session provider, under the name the app calls it by (the
 * Cast framework isn't served).
 */
package com.google.android.gms.cast.framework;

public abstract class s {
}
