/*
 * Holds the scanner back until camera and storage permissions are granted on Android 6.0 and
 * later. onCreate checks the three permissions and either requests them or sets isrequestCheck.
 * The permission callback sets that flag, or after a refusal shows one of two dialogs that retry,
 * open the settings screen or close. onResume starts CaptureActivity and finishes once the flag is
 * set. Below 6.0 it forwards at once.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Activity_Start extends BaseActivity {

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; a result with any
     * other code is handled as a refusal.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Set in onCreate; both dialogs are built on it, so they can only be shown after onCreate has
     * run.
     */
    private Activity_Start mActivity;
    private String[] PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * True once all three permissions are known to be held; it is the only condition onResume
     * checks before forwarding to the scanner.
     */
    private boolean isrequestCheck = false;

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for another request code counts as a failure. An empty grantResults array
        // means the request was interrupted, and counts as a failure too.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionGranted(grantResults)) {
            isrequestCheck = true;
        } else {
            isrequestCheck = false;
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, so a second request would show no prompt and the settings dialog is
            // offered instead. READ_EXTERNAL_STORAGE is not consulted here.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMissingPermissionDialog();
            } else {
                showCancelPermissionDialog();
            }
        }
    }

    /**
     * Deny closes the activity; Try again repeats the same request, whose result returns through
     * onRequestPermissionsResult.
     */
    private void showCancelPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        builder.setMessage(com.simpleapp.barcode.scanner.R.string.string_areyousure);
        builder.setNegativeButton(com.simpleapp.barcode.scanner.R.string.deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(com.simpleapp.barcode.scanner.R.string.tryagain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
        // The dialog cannot be dismissed without a button, so the screen is never left open with
        // no dialog and no permissions.
        builder.setCancelable(false);
        if (!mActivity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Shown when the system will no longer prompt; the user can close the activity or grant the
     * permissions in the settings screen, and onResume rechecks them on return.
     */
    private void showMissingPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        builder.setMessage(com.simpleapp.barcode.scanner.R.string.string_help_text2);
        builder.setNegativeButton(com.simpleapp.barcode.scanner.R.string.notnow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(com.simpleapp.barcode.scanner.R.string.gotosettints, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        if (!mActivity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * A single denial fails the whole set. An empty array returns false.
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // For example, results {0, -1, 0} (granted, denied, granted) return false at the second
        // entry.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds "package:" followed by this app's package name, so the settings screen opens on
        // this app's own details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.simpleapp.barcode.scanner.R.layout.activity_start);
        mActivity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three is missing, all three are sent in one request.
            if (!((ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))) {
                requestPermission();
            } else {
                isrequestCheck = true;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // onResume forwards once the flag is set, in onCreate, in the permission callback or
            // here, when the permissions were granted in the settings screen meanwhile.
            if (!isrequestCheck) {
                // checkSelfPermission returns the same granted and denied codes as a permission
                // result, so this array can go through hasAllPermissionGranted unchanged.
                int[] grantResults = new int[PERMISSION.length];
                for (int i = 0; i < PERMISSION.length; i++) {
                    grantResults[i] = ContextCompat.checkSelfPermission(mActivity, PERMISSION[i]);
                }
                isrequestCheck = hasAllPermissionGranted(grantResults);
            }
            if (isrequestCheck) {
                Intent intent = new Intent(Activity_Start.this, CaptureActivity.class);
                startActivity(intent);
                // This screen is finished after the scanner starts.
                finish();
            }
        } else {
            Intent intent = new Intent(Activity_Start.this, CaptureActivity.class);
            startActivity(intent);
            finish();
        }
    }


}
