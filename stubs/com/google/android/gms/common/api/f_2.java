/*
 * Stand-in for Play services' pending result, under the names the app calls: a() waits for it.
 */
package com.google.android.gms.common.api;

public interface f_2<R> {

    R a();
}
