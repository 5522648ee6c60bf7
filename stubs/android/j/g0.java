package j;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for OkHttp's response under its short name: d is the body. */
public class g0 {
    private final Response response;

    g0(Response response) {
        this.response = response;
    }

    public ResponseBody d() {
        return response.body();
    }
}
