package f.c.a.b.m1;

/** Stand-in for ExoPlayer's track groups (short name c0) (no media engine here). */
public class c0 {
}
