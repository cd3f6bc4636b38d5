/*
 * Supplies the Cast framework with options naming the receiver application ID, and returns no
 * extra session providers.
 */
package be.lorvonor.photo.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        CastOptions.Builder builder = new CastOptions.Builder();

        builder.setReceiverApplicationId("CAST_APPLICATION_ID");

        return builder.build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null instead of a list of additional session providers.
        return null;
    }
}
