package f.c.a.b.o1;

/** Stand-in for ExoPlayer's track selector (short name c) (no media engine here). */
public class c {
}
