/*
 * When the process starts, and before any activity runs, builds the u kept in videoCache over a
 * "video" folder inside the app's cache directory.
 */
package com.quavoria.tamilstatus;

import android.app.Application;

import com.google.android.exoplayer2.upstream.f0.u;

import java.io.File;

public class MyApplication extends Application {
    /** The one video cache that every player of the app reads through, made when the app starts. */
    public static u videoCache;

    @Override
    public void onCreate() {
        super.onCreate();
        videoCache = new u(new File(getCacheDir(), "video"));
    }
}
