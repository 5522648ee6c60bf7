/*
 * Asks for write access to shared storage, with request code 1, only when it is not already
 * granted. The call returns at once, and the answer arrives later through the activity's
 * permission result callback.
 */
package com.quavoria.tamilstatus.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/** The one-time set-up of the feed: the storage permission that saving and sharing videos need. */
public class AppSetup {
    public static void init(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {permission}, 1);
        }
    }
}
