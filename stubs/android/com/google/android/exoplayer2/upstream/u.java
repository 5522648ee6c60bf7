package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's HTTP data source factory (short name u) (no media engine here). */
public class u {
    public u(String userAgent) {
    }
}
