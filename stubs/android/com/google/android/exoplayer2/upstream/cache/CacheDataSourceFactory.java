/*
 * Both constructors ignore their arguments, so nothing is ever cached.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.f0.u;

/** Stand-in for ExoPlayer's CacheDataSourceFactory (no media engine here). */
public class CacheDataSourceFactory {
    public CacheDataSourceFactory(u cache, DefaultDataSourceFactory upstreamFactory) {
    }

    public CacheDataSourceFactory(u cache, com.google.android.exoplayer2.upstream.u upstreamFactory, int flags) {
    }
}
