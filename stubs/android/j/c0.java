package j;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;

/** Stand-in for OkHttp's client under its short names: hands on to okhttp3. a(request) makes a call. */
public class c0 {
    private final OkHttpClient client = new OkHttpClient();

    public Call a(e0 request) {
        return new Call(client.newCall(request.request));
    }

    /** A call of the client: execute sends it and waits for the response. */
    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public g0 execute() throws IOException {
            return new g0(call.execute());
        }
    }

    /** Client builder: H sets the protocols. */
    public static class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a H(List<d0> protocols) {
            builder.protocols(protocols.stream().map(p -> p.protocol).collect(Collectors.toList()));
            return this;
        }
    }
}
