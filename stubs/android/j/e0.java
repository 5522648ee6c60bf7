package j;

import okhttp3.Request;

/** Stand-in for OkHttp's request under its short name; its builder a takes the url (h) and builds (a). */
public class e0 {
    final Request request;

    e0(Request request) {
        this.request = request;
    }

    public static class a {
        private final Request.Builder builder = new Request.Builder();

        public a h(String url) {
            builder.url(url);
            return this;
        }

        public e0 a() {
            return new e0(builder.build());
        }
    }
}
