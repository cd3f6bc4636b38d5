/*
 * Shows a sign-in web page inside a dialog. The constructor loads the authorization URL into the
 * embedded WebView, and showUrl() can load another one later. Every link the page follows goes
 * through DialogWebViewClient, which either closes the dialog or loads the link in the same view.
 * The user can dismiss the dialog with back or by touching outside it.
 */
package be.lorvonor.photo.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import be.lorvonor.common.Log;
import be.lorvonor.photo.buy.R;
import be.lorvonor.photo.menu.PhotoFrameMenuActivity;
import be.lorvonor.photo.menu.flickr.FlickrSettings;

import java.net.URL;

public class LogInDialog extends Dialog  {
    private final PhotoFrameMenuActivity activity;
    private final WebView myWebView;

    public LogInDialog(PhotoFrameMenuActivity activity, URL authorizationUrl) {
        super(activity);
        this.activity = activity;

        setTitle(R.string.flickr_login_title);
        setContentView(R.layout.flickr_login);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        myWebView = findViewById(R.id.authWebView);
        // A null URL leaves the view blank until showUrl() is given one.
        if ( authorizationUrl != null) {
            myWebView.loadUrl(authorizationUrl.toExternalForm());
        }

        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        myWebView.setVerticalScrollBarEnabled(true);
        myWebView.setHorizontalScrollBarEnabled(true);

        // Custom client keeps navigation inside the dialog and closes it once the Flickr callback URL is reached
        myWebView.setWebViewClient(new DialogWebViewClient());
        // Keeps the web view at least 500 by 500 pixels even when the dialog would otherwise wrap
        // smaller content.
        myWebView.setMinimumHeight(500);
        myWebView.setMinimumWidth(500);
    }

    public void showUrl( URL testUrl ) {
        Log.d("Flickr", "Login " + testUrl);
        if ( testUrl != null) {
            myWebView.loadUrl(testUrl.toExternalForm());
        }
    }

    private class DialogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("Flickr", "Page finished "+url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("Flickr", "Page started "+url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("Flickr", "Error "+errorCode + " "+ description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the check accepts the URL, the dialog closes, and returning true stops the
            // WebView from loading that page.
            if ( FlickrSettings.checkIfUrlIsFlickr(activity, url)) {
                LogInDialog.this.dismiss();
                return true;
            }
            Log.d("Flickr", "Loading url "+url);
            // Other URLs are loaded here explicitly, and returning true tells the WebView the load
            // is already handled.
            view.loadUrl(url);
            return true;
        }
    }
}
