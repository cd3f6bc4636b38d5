package be.lorvonor.photo;

import android.app.Activity;
import android.app.AlertDialog;

import be.lorvonor.common.Log;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * What the paid flavour does differently: it checks its licence and shows no ads.
 */
public final class FlavorCode {

    private static final String TAG = "FlavorCode";
    private static final FlavorCode INSTANCE = new FlavorCode();

    private LicenseChecker checker;

    private FlavorCode() {
    }

    public static FlavorCode getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the licence server; a refusal is shown in a dialog that ends the activity when closed.
     */
    public void checkLicense(final Activity activity) {
        destroyLicense(activity);
        checker = new LicenseChecker(activity);
        checker.checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow(int reason) {
                Log.i(TAG, "Licensed (" + reason + ")");
            }

            @Override
            public void dontAllow(int reason) {
                Log.w(TAG, "Not licensed (" + reason + ")");
                refuse(activity, "This copy of the app is not licensed.");
            }

            @Override
            public void applicationError(int errorCode) {
                Log.e(TAG, "Licence check failed (" + errorCode + ")");
                refuse(activity, "The licence could not be checked (error " + errorCode + ").");
            }
        });
    }

    private void refuse(final Activity activity, final String message) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity).setTitle("Licence").setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .setOnDismissListener(dialog -> activity.finish())
                    .show();
        });
    }

    public void destroyLicense(Activity activity) {
        if (checker != null) {
            checker.onDestroy();
            checker = null;
        }
    }

    /** This flavour shows no ads. */
    public boolean showInterstitial(Activity activity) {
        return false;
    }

    public void loadInterstitial(Activity activity) {
        // No ads in the paid flavour.
    }

    public void destroyAd(Activity activity) {
        // No ads in the paid flavour.
    }
}
