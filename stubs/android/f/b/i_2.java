package f.b;

/** Stand-in for the downloader's progress: m bytes done of n in all (-1 when the server gives no length). */
public class i_2 {
    public final long m, n;

    public i_2(long m, long n) {
        this.m = m;
        this.n = n;
    }
}
