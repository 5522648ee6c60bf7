package f.c.a.b;

/** Stand-in for ExoPlayer's playback parameters (short name o0) (no media engine here). */
public class o0 {
}
