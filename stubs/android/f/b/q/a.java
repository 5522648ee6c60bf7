package f.b.q;

import android.os.Handler;
import android.os.Looper;

import f.b.c;
import f.b.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the downloader's request: K downloads the url into the folder's file through okhttp3
 * on a thread of its own, and reports the progress (F's listener) and the end on the main thread.
 * The bytes go to a part file of this download's own, named as the file once all are there. A
 * cancelled download stops, deletes its part file and reports nothing more.
 */
public class a {
    private static final AtomicInteger lastId = new AtomicInteger();
    private static final Map<Integer, a> running = new ConcurrentHashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private final int id = lastId.incrementAndGet();
    private volatile boolean cancelled;
    private Call call;
    private Progress progressListener;

    /** Listener of the progress. */
    public interface Progress {
        void a(i_2 progress);
    }

    public a(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public a F(Progress listener) {
        progressListener = listener;
        return this;
    }

    public int K(c listener) {
        running.put(id, this);
        call = client.newCall(new Request.Builder().url(url).build());
        new Thread(() -> {
            File part = new File(file.getPath() + ".part" + id);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    for (int read; !cancelled && (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        i_2 progress = new i_2(done += read, total);
                        if (progressListener != null) post(() -> progressListener.a(progress));
                    }
                }
                if (!part.renameTo(file)) throw new IOException("Can't write " + file);
                post(listener::a);
            } catch (IOException e) {
                post(() -> listener.b(new f.b.a()));
            } finally {
                part.delete();
                running.remove(id);
            }
        }).start();
        return id;
    }

    public static void cancel(int id) {
        a request = running.get(id);
        if (request != null) {
            request.cancelled = true;
            request.call.cancel();
        }
    }

    private void post(Runnable event) {
        mainHandler.post(() -> {
            if (!cancelled) event.run();
        });
    }
}
