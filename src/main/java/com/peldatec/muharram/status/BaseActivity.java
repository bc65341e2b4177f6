/*
 * Base activity with one reusable loading dialog, routing runtime permission requests through a
 * single MarshMallowPermission helper. A subclass asks through permissionForInternet or
 * permissionForReadAndWrite, and its permissionable is called back once the system delivers
 * onRequestPermissionsResult here.
 */
package com.peldatec.muharram.status;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.peldatec.muharram.status.utility.MarshMallowPermission;

public class BaseActivity extends AppCompatActivity {

    /**
     * One helper per activity. It remembers the latest permissionable and intent, so a second
     * request made before the first is answered replaces the first's receiver.
     */
    private final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
    private ProgressDialog progressDialog;

    /**
     * Creates the dialog on first use and reuses it afterwards; calling again while it shows does
     * not stack a second dialog.
     */
    public void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void permissionForInternet(MarshMallowPermission.MarshPermissionable permissionable) {
        marshMallowPermission.permissionForInternet(permissionable);
    }

    public void permissionForReadAndWrite(MarshMallowPermission.MarshPermissionable permissionable, String intent) {
        marshMallowPermission.permissionForReadAndWrite(permissionable, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward the helper never hears the user's answer, and the permissionable is
        // never called back.
        marshMallowPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The positive button opens this app's page in the system settings, where a permission that
     * can no longer be asked for is granted.
     */
    public void showSettingDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.lbl_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Uri.fromParts builds a package uri for this app, which opens its details
                        // screen.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.lbl_cancel, null)
                .show();
    }
}
