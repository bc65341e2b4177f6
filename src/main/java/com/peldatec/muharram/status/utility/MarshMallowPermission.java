package com.peldatec.muharram.status.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions that are not granted yet. The result code tells the step and how it
 * ended: 11 or 2 when internet or storage was already granted, 12 or 7 when it was asked for and the
 * user answered through onRequestPermissionsResult.
 */
public class MarshMallowPermission {

    public static final int INTERNET_GRANTED = 11;
    public static final int INTERNET_REQUEST = 12;
    public static final int STORAGE_GRANTED = 2;
    public static final int STORAGE_REQUEST = 7;

    public interface MarshPermissionable {
        void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent);
    }

    private final Activity activity;
    private MarshPermissionable permissionable;
    private String intent;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public void permissionForInternet(MarshPermissionable permissionable) {
        askFor(permissionable, null, INTERNET_GRANTED, INTERNET_REQUEST, Manifest.permission.INTERNET);
    }

    public void permissionForReadAndWrite(MarshPermissionable permissionable, String intent) {
        askFor(permissionable, intent, STORAGE_GRANTED, STORAGE_REQUEST,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void askFor(MarshPermissionable permissionable, String intent, int grantedCode, int requestCode, String... permissions) {
        this.permissionable = permissionable;
        this.intent = intent;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionable.onPermissionResult(true, false, grantedCode, intent);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * isAskAgain is set when a denied permission can no longer be asked for, so only the system
     * settings can grant it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isAllow = grantResults.length > 0;
        boolean isAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllow = false;
                isAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (permissionable != null) {
            permissionable.onPermissionResult(isAllow, isAskAgain, requestCode, intent);
        }
    }
}
