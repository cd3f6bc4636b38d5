/*
 * Stand-in for the Cast framework's options provider, under the name the app calls it by: what
 * the app names in its manifest to configure casting.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface g_2 {

    CastOptions getCastOptions(Context context);

    List<s> getAdditionalSessionProviders(Context context);
}
