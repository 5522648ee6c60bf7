/*
 * Stateless static helpers, each wrapping one platform call for the window, settings,
 * connectivity, shared storage or toasts. getFolder is what puts every screen's files in the same
 * TamilStatus directory tree.
 */
package com.quavoria.tamilstatus.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

public class DeviceUtils {
    public static void setupFullScreen(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isInternetAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network != null && network.isConnected();
    }

    /** The path of the app's folder of that name on the shared storage, made if absent. */
    public static String getFolder(Context context, String name) {
        // For the name "Saved" this is <external storage>/TamilStatus/Saved; a name containing
        // slashes gives deeper folders.
        File folder = new File(Environment.getExternalStorageDirectory(), "TamilStatus/" + name);
        // The result of mkdirs is not checked: the path is returned whether or not the folder
        // could be made, and an existing folder is left untouched.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
