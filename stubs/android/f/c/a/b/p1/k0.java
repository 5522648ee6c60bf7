package f.c.a.b.p1;

import android.content.Context;
import android.os.Build;

/** Stand-in for ExoPlayer's Util (short name k0): U gives the user agent (no media engine here). */
public class k0 {
    public static String U(Context context, String applicationName) {
        // ExoPlayer's getUserAgent also adds the app's version name and an ExoPlayerLib part, but
        // this one drops both and ignores the context.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
