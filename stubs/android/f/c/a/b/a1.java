package f.c.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.c.a.b.m1.v;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (short name a1). There is no media engine here: it keeps
 * play-when-ready (x / m) and listeners (q / u); seeking (l) and the repeat mode (F) change
 * nothing. Prepare (A0 / z0) reports state 2 (buffering), opens the media's URI on a thread of its
 * own, then reports 3 (ready), or the error "Unable to connect to <uri>" when it can't. Events come
 * on the main thread, none after release (B0).
 */
public class a1 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<r0.a> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private boolean released;
    private int playbackState = 1;

    /** Player builder: a builds the player. */
    public static class b {
        public b(Context context) {
        }

        public a1 a() {
            return new a1();
        }
    }

    /**
     * Only the flag changes and no listener hears of it, while ExoPlayer reports a new
     * play-when-ready to its listeners.
     */
    public void x(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean m() {
        return playWhenReady;
    }

    public void l(int windowIndex, long positionMs) {
    }

    public void F(int repeatMode) {
    }

    public void q(r0.a listener) {
        listeners.add(listener);
    }

    public void u(r0.a listener) {
        listeners.remove(listener);
    }

    /** The playback state. */
    public int B() {
        return playbackState;
    }

    public void B0() {
        released = true;
        listeners.clear();
    }

    public void z0(v mediaSource) {
        A0(mediaSource, true, true);
    }

    public void A0(v mediaSource, boolean resetPosition, boolean resetState) {
        report(2, null);
        new Thread(() -> {
            try (InputStream in = new URL(mediaSource.uri.toString()).openStream()) {
                in.read();
                report(3, null);
            } catch (IOException e) {
                report(1, new a0("Unable to connect to " + mediaSource.uri));
            }
        }).start();
    }

    /**
     * Only states 1, 2 and 3 are ever reported, while ExoPlayer also reports 4 when playback ends.
     */
    private void report(int state, a0 error) {
        mainHandler.post(() -> {
            if (released) return;
            playbackState = state;
            for (r0.a listener : listeners) {
                if (error != null) listener.r(error);
                else listener.y(playWhenReady, state);
            }
        });
    }
}
