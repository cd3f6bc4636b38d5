/*
 * Stand-in for Play services' pending result: await() waits for it.
 */
package com.google.android.gms.common.api;

public interface PendingResult<R> {

    R await();
}
