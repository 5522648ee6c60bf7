package f.c.a.b;

import android.content.Context;

/** Stand-in for ExoPlayer's renderers factory (short name z) (no media engine here). */
public class z {
    public z(Context context) {
    }
}
