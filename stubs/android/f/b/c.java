package f.b;

/** Stand-in for the downloader's listener of a download's end: a when done, b on an error. */
public interface c {
    void a();

    void b(a error);
}
