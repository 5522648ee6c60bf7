package f.b;

/**
 * Stand-in for the downloader's entry point (short name g_2): b(url, folder, file name) makes a
 * download request, a(id) cancels a running one. The downloads themselves are in f.b.q.a.
 */
public class g_2 {
    public static Request b(String url, String dirPath, String fileName) {
        return new Request(url, dirPath, fileName);
    }

    public static void a(int downloadId) {
        f.b.q.a.cancel(downloadId);
    }

    /** Request builder: a builds the request. */
    public static class Request {
        private final String url, dirPath, fileName;

        Request(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public f.b.q.a a() {
            return new f.b.q.a(url, dirPath, fileName);
        }
    }
}
