package f.b;

/** Stand-in for the downloader's error: what made a download fail. */
public class a {
    public final Exception cause;

    public a(Exception cause) {
        this.cause = cause;
    }
}
