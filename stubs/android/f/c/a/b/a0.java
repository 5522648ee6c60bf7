package f.c.a.b;

/** Stand-in for ExoPlayer's playback error (short name a0) (no media engine here). */
public class a0 extends Exception {
    public a0(String message) {
        super(message);
    }
}
