package f.c.a.b.m1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

/** Stand-in for ExoPlayer's progressive media source (short name v): its factory a makes one for a URI (no media engine here). */
public class v {
    public final Uri uri;

    v(Uri uri) {
        this.uri = uri;
    }

    public static class a {
        public a(CacheDataSourceFactory dataSourceFactory) {
        }

        public v a(Uri uri) {
            return new v(uri);
        }
    }
}
