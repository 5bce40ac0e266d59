/*
 * Shows an external shopping page in a WebView and reports a finished purchase back to the caller.
 * initViews sets up the toolbar and WebView settings and exposes a JavaScriptInterface as Android.
 * setUpWebView then clears cookies, cache and history before loading externalUrl. When a finished
 * page URL ends in the booking confirmation fragment, the activity returns RESULT_OK with a
 * PurchaseEvent. A download waits for storage permission, then runs a script that passes a blob
 * URL's content as base64 to getBase64FromBlobData, which saves it as a PDF and offers to open it.
 */
package com.callavel.android.shopping;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callavel.android.R;
import com.callavel.android.wallet.WalletEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.web_view_shopping)
public class WebViewShoppingActivity extends AppCompatActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.web_view)
    WebView webView;

    /**
     * Extras read from the launch intent: externalUrl is loaded, and storyId and storyName go into
     * the PurchaseEvent.
     */
    @Extra
    String externalUrl;
    @Extra
    String storyId;
    @Extra
    String storyName;

    /**
     * Kept across recreation; while it is false, the home button asks before leaving a page that
     * is showing.
     */
    @InstanceState
    boolean downloaded;

    /**
     * Script from the last download, kept so it can run once the storage permission is granted.
     */
    private String pendingDownloadUrl;

    @NonNull
    private String getExternalUrl() {
        return externalUrl;
    }

    @SuppressWarnings("deprecation")
    @AfterViews
    public void initViews() {
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // for the close icon setup.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        setTitle("");

        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Page scripts reach the JavaScriptInterface methods under the name Android, which the
        // script from getBlobDownloadScript depends on.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        settings.setPluginState(WebSettings.PluginState.ON);

        setUpWebView();
    }

    /**
     * Starts each visit with no cookies, cache, history or form data, then loads externalUrl.
     */
    private void setUpWebView() {
        // removeAllCookies with a callback exists from Lollipop; older releases fall back to
        // removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
        } else {
            //noinspection deprecation
            CookieManager.getInstance().removeAllCookie();
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reaching the confirmation page means the purchase is complete.
                if (url.endsWith("#/booking-confirmation")) {
                    // The result carries a WalletEventHandler.PurchaseEvent under the key
                    // purchaseEvent; finish then returns it to the activity that started this one
                    // for a result.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("purchaseEvent", new WalletEventHandler.PurchaseEvent(storyId, storyName));
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String failingUrl = request.getUrl().toString();

                String msg = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    msg = error.getErrorCode() + ":" + error.getDescription();
                } else if (error != null) {
                    msg = error.toString();
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // Built before the permission check so that both this granted path and
                // onRequestPermissionsResult can run it; a URL not starting with blob yields a
                // script that only logs.
                pendingDownloadUrl = JavaScriptInterface.getBlobDownloadScript(url);
                // The request code passed when asking must match the one checked in
                // onRequestPermissionsResult, or the pending script never runs.
                if (ContextCompat.checkSelfPermission(WebViewShoppingActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    webView.loadUrl(pendingDownloadUrl);

                } else {
                    // Also asked when a rationale is due; this screen shows none of its own.
                    ActivityCompat.requestPermissions(WebViewShoppingActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0xa7);
                }
            }

        });

        // Cleared before the first load, so the WebView history starts at externalUrl.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearMatches();
        String url = getExternalUrl();
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and leaves the activity only when there is
        // no earlier page or the WebView is hidden.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // While downloaded is false and the page is showing, a dialog asks before leaving;
            // otherwise the activity closes at once. Returning true marks the home press as
            // handled.
            if (!downloaded && (webView.getVisibility() == View.VISIBLE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.good_bye));
                builder.setMessage(getString(R.string.leave_purchase_process));
                builder.setPositiveButton(R.string.confirm_leave_purchase_process, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a positive button is set, so dismissing the dialog keeps the user
                        // on the page.
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                });
                builder.show();
            } else {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0xa7) {
            // The pending script runs only on a single granted result; a denial leaves the
            // download undone without any message.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (pendingDownloadUrl != null) {
                    webView.loadUrl(pendingDownloadUrl);
                }
            }
        }
    }

    /**
     * Receives the base64 download from the page and writes it to a PDF file; the context given to
     * it starts the viewer chooser.
     */
    public static class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context c) {
            context = c;
        }

        /**
         * Called from page JavaScript on a WebView background thread, not the main thread; an
         * IOException from saving is thrown back to the bridge.
         */
        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) throws IOException {

            savePdfAndOpen(base64Data);
        }

        private void savePdfAndOpen(String base64Data) throws IOException {
            // The name has minute precision (confirm, the formatted time, then _.pdf). Two saves
            // within one minute therefore write the same file, and the second overwrites the first
            // because the stream opens with append false.
            DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            String formattedDate = dateFormatter.format(System.currentTimeMillis());
            File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "confirm" + formattedDate + "_" + ".pdf");

            // Strips the data-URL prefix that readAsDataURL puts before a PDF's base64, leaving
            // only the base64 text to decode.
            String dataPdf = base64Data.replaceFirst("^data:application/pdf;base64,", "");

            // Flag 0 is Base64.DEFAULT.
            byte[] pdfAsBytes = Base64.decode(dataPdf, 0);
            FileOutputStream os;
            os = new FileOutputStream(pdfFile, false);
            // The finally closes the stream even when write or flush throws; the exception still
            // propagates to the caller.
            try {
                os.write(pdfAsBytes);
                os.flush();
            } finally {
                os.close();
            }

            if (pdfFile.exists()) {
                Uri uri = Uri.fromFile(pdfFile);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(uri, "application/pdf");

                Intent chooser = Intent.createChooser(intent, "Bestätigung öffnen mit");
                if (chooser != null) {
                    try {
                        context.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "TODO: handle no PDF viewer.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Builds a script that reads a blob URL and hands its content as base64 to the "Android" interface.
        public static String getBlobDownloadScript(String url) {
            // Any URL not starting with blob gets a script that only logs to the console, so
            // loading it changes nothing on the page.
            String result = "javascript: console.log('It is not a Blob URL');";
            if (url.startsWith("blob")) {
                // The script fetches the blob as a Blob and turns it into a data URL with
                // FileReader. It calls Android.getBase64FromBlobData only on status 200; any other
                // status ends without a call.
                result = "javascript: var xhr = new XMLHttpRequest();"
                        + "xhr.open('GET', '" + url + "', true);"
                        + "xhr.setRequestHeader('Content-type','application/pdf');"
                        + "xhr.responseType = 'blob';"
                        + "xhr.onload = function(e) {"
                        + "    if (this.status == 200) {"
                        + "        var blobPdf = this.response;"
                        + "        var reader = new FileReader();"
                        + "        reader.readAsDataURL(blobPdf);"
                        + "        reader.onloadend = function() {"
                        + "            base64data = reader.result;"
                        + "            Android.getBase64FromBlobData(base64data);"
                        + "        }"
                        + "    }"
                        + "};"
                        + "xhr.send();";
            }

            return result;
        }

    }
}
