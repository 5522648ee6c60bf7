package f.c.a.b.o1;

/** Stand-in for ExoPlayer's track selections (short name h_2) (no media engine here). */
public class h_2 {
}
