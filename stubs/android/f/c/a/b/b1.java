package f.c.a.b;

/** Stand-in for ExoPlayer's timeline (short name b1) (no media engine here). */
public class b1 {
}
