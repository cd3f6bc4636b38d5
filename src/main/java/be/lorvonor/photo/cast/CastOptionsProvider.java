package be.lorvonor.photo.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.g_2;
import com.google.android.gms.cast.framework.s;

import java.util.List;

/**
 * Builds CastOptions around a single application id string. getAdditionalSessionProviders returns
 * null rather than a list.
 */
public class CastOptionsProvider implements g_2 {

    @Override
    public CastOptions getCastOptions(Context context) {
        CastOptions.a_2 builder = new CastOptions.a_2();

        builder.a("CAST_APPLICATION_ID");

        return builder.a();
    }

    @Override
    public List<s> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
