package com.belralix.tintuc24h.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission and tells the listeners the user's answer.
 */
public class BeginRuntimePermission {
    private Activity activity;
    private String permission;
    private int requestCode;
    private AllowListener allowListener;
    private DeniedListener deniedListener;

    public BeginRuntimePermission(Activity activity, String permission, int requestCode,
                                  AllowListener allowListener, DeniedListener deniedListener) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
        this.allowListener = allowListener;
        this.deniedListener = deniedListener;
    }

    /**
     * Already granted, the allow listener is called at once; otherwise the user is asked, and the
     * answer comes back through onRequestPermissionResult.
     */
    public void startPermission() {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            allowListener.onAllowListener(permission);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Answers only the request this object made; an empty result is a refusal.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowListener.onAllowListener(permission);
        } else {
            deniedListener.onDeniedListener(permission);
        }
    }
}
