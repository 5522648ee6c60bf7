package f.c.a.b;

import android.content.Context;

/** Stand-in for ExoPlayer's player factory (short name b0): a makes a player (no media engine here). */
public class b0 {
    public static a1 a(Context context, z renderersFactory, f.c.a.b.o1.c trackSelector) {
        return new a1();
    }
}
