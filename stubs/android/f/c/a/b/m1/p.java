package f.c.a.b.m1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

/** Stand-in for ExoPlayer's extractor media source (short name p): its factory b makes one for a URI (no media engine here). */
public class p extends v {
    p(Uri uri) {
        super(uri);
    }

    public static class b {
        public b(CacheDataSourceFactory dataSourceFactory) {
        }

        public p a(Uri uri) {
            return new p(uri);
        }
    }
}
