package f.c.a.b;

/** Stand-in for ExoPlayer's Player (short name r0) and its listener a, every method with a default body (no media engine here). */
public interface r0 {
    interface a {
        default void B(b1 timeline, Object manifest, int reason) {}

        default void E0(int reason) {}

        default void J(f.c.a.b.m1.c0 trackGroups, f.c.a.b.o1.h_2 trackSelections) {}

        default void P(boolean isPlaying) {}

        default void d(o0 parameters) {}

        default void f(int reason) {}

        default void o(boolean isLoading) {}

        default void q(int repeatMode) {}

        /** A playback error. */
        default void r(a0 error) {}

        default void t() {}

        default void v(b1 timeline, int reason) {}

        default void w(boolean shuffle) {}

        /** The playback state: 1 idle, 2 buffering, 3 ready. */
        default void y(boolean playWhenReady, int playbackState) {}
    }
}
