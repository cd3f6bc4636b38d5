/*
 * Stand-in for AppAuth's sign-in activity: the user is signed in on this device at once, and the
 * activity returns the authorization code to the activity that asked.
 */
package net.openid.appauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorizationManagementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(AuthorizationResponse.EXTRA_RESPONSE, LocalAuthorizationServer.issueCode());
        setResult(RESULT_OK, result);
        finish();
    }
}
