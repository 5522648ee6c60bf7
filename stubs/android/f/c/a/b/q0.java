package f.c.a.b;

/** Stand-in for ExoPlayer's default bodies of the player listener (short name q0) (no media engine here). */
public class q0 {
    public static void a(r0.a listener, boolean value) {}

    public static void d(r0.a listener, int value) {}

    public static void j(r0.a listener, b1 timeline, int reason) {}
}
