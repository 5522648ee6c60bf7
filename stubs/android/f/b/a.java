package f.b;

/** Stand-in for the downloader's error: a download failed. */
public class a {
}
