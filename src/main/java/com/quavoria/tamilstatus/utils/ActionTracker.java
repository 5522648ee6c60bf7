/*
 * The constructor starts the g_2 chain for url, with the "Videos" folder and the URL's last path
 * segment as the target, and gives it a callback. When the callback's a() runs, a share of 0 only
 * reports the saved path, and any other share value hands the file to send. The callback's b()
 * reports failure with a toast. send wraps the file in a FileProvider content URI and starts a
 * SEND intent for it.
 */
package com.quavoria.tamilstatus.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import f.b.a;
import f.b.c;
import f.b.g_2;

import java.io.File;

/**
 * Downloads a video into the app's "Videos" folder, then keeps it (share 0), or sends it (share 1)
 * through the share sheet (target 1) or to WhatsApp (target 2).
 */
public class ActionTracker {
    public ActionTracker(Context context, String url, int share, int target, int id) {
        String folder = DeviceUtils.getFolder(context, "Videos");
        String name = Uri.parse(url).getLastPathSegment();
        g_2.b(url, folder, name).a().K(new c() {
            @Override
            public void a() {
                File video = new File(folder, name);
                if (share == 0) {
                    DeviceUtils.showToast(context, "Saved to " + video.getAbsolutePath());
                } else {
                    send(context, video, target);
                }
            }

            @Override
            public void b(a error) {
                DeviceUtils.showToast(context, "Download failed");
            }
        });
    }

    private static void send(Context context, File video, int target) {
        // The authority is the package name plus ".files" and must match a provider declared for
        // the app; the read grant flag lets the receiving app open the URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", video);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only target 2 goes to WhatsApp by package; every other value, including 1, opens the
        // chooser.
        if (target == 2) {
            context.startActivity(intent.setPackage("com.whatsapp"));
        } else {
            context.startActivity(Intent.createChooser(intent, "Share video"));
        }
    }
}
