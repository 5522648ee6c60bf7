package com.google.android.exoplayer2.upstream.f0;

/** Stand-in for ExoPlayer's cache data source factory (short name g_2) (no media engine here). */
public class g_2 {
    public g_2(u cache, com.google.android.exoplayer2.upstream.u upstreamFactory, int flags) {
    }
}
