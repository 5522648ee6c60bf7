package j;

import okhttp3.Protocol;

/** Stand-in for OkHttp's protocols under their short name. */
public enum d0 {
    HTTP_1_1(Protocol.HTTP_1_1),
    HTTP_2(Protocol.HTTP_2);

    final Protocol protocol;

    d0(Protocol protocol) {
        this.protocol = protocol;
    }
}
