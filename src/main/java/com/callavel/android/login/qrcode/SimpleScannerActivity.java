/*
 * Shows a full-screen ZXing camera scanner and hands the first decoded text back to the caller as
 * the "result" extra with RESULT_OK. It returns RESULT_CANCELED when the user taps the up arrow or
 * cancels the camera rationale. onCreate places the scanner view in the layout's content frame.
 * onResume sets the toolbar, registers this activity as the result handler and then either starts
 * the camera or asks for camera permission, and onPause stops the camera. Camera permission
 * requests use request code 2.
 */
package com.callavel.android.login.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callavel.android.R;
import com.callavel.android.servicelayer.tracking.MixPanelEventEnum;
import com.callavel.android.servicelayer.tracking.MixPanelService;
import com.callavel.android.servicelayer.tracking.MixPanelSourceTypeEnum;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SimpleScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Bean
    MixPanelService mixPanelService;

    private String screenName = "QRScanner";

    /**
     * Kept so that repeated resumes while permission is still pending do not stack a second
     * rationale dialog.
     */
    private AlertDialog rationaleDialog;

    private void requestCameraPermission() {
        final String[] permissions = {Manifest.permission.CAMERA};
        Activity activity = this;
        // Asks directly when no rationale has to be shown first, otherwise explains before asking
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // This branch also runs on the very first request, because the rationale check returns
            // false before the user has ever been asked.
            ActivityCompat.requestPermissions(activity, permissions, 2);
        } else if (rationaleDialog == null || !rationaleDialog.isShowing()) {
            // The dialog cannot be dismissed by tapping outside it, so the user must choose OK,
            // which requests permission again, or Cancel, which leaves the scanner.
            rationaleDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.login_with_qr_code_camera_rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SimpleScannerActivity.this, permissions, 2);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the scanner as cancelled, with an empty Intent as the result
                            // data.
                            setResult(RESULT_CANCELED, new Intent());
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void handleResult(Result result) {

        // Copied into a final local so the delayed runnable can capture it.
        final String resultData = result.getText();

        // The Handler is bound to the Looper of the thread that calls handleResult.
        Handler handler = new Handler();
        // Waits 50 ms before returning the text and finishing. The camera is not stopped here, so
        // onPause releases it once finish takes effect.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("result", resultData);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 50);
    }

    /**
     * Installs the layout's toolbar as the action bar, with an empty title and an up arrow.
     * onResume calls this, so it runs again on every resume.
     */
    public void setupToolbar() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Now get the support action bar
        ActionBar actionBar = getSupportActionBar();

        // Set toolbar title/app title
        actionBar.setTitle("");

        // Enable the home button/back button
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The layout must contain content_frame. The scanner view is created in code and added
        // there, so it exists before onResume uses it.
        setContentView(R.layout.qr_scanner_activity);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);
        scannerView.setFitsSystemWindows(true);
        contentFrame.addView(scannerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in setupToolbar arrives with the android.R.id.home id and cancels
        // the scan, just like the rationale's Cancel button.
        if (id == android.R.id.home) {
            Intent result = new Intent();
            setResult(RESULT_CANCELED, result);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground, including while the
        // system permission dialog is shown; onResume restarts it.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();

        // Logs a start event with the QR-code login source on every resume, not only when the
        // activity is first created.
        mixPanelService.trackEvent(MixPanelEventEnum.start, MixPanelSourceTypeEnum.login_qr_code, null, null);

        // Set before the camera starts so that decoded results reach handleResult.
        scannerView.setResultHandler(this);
        // After a grant, the resume that follows the system dialog passes this check and starts
        // the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scannerView.startCamera();
        } else {
            requestCameraPermission();
        }
    }
}
