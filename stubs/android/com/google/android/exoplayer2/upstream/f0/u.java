package com.google.android.exoplayer2.upstream.f0;

import java.io.File;

/** Stand-in for ExoPlayer's video cache (short name u), kept in a folder (no media engine here). */
public class u {
    public final File folder;

    public u(File folder) {
        this.folder = folder;
    }
}
