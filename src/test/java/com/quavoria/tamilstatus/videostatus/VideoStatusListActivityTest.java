/*
 * Checks VideoStatusListActivity, the vertical feed, against a MockWebServer that serves the
 * videos and against StatusFeedServer. open builds the screen on three videos with the storage
 * permission granted. Tests then swipe, double-tap and click page buttons, using until or
 * finishTasks to wait for background work before asserting. The checks cover the starting position
 * and playback, the player's life across swipes and pause/resume, liking by double tap and by
 * button, the download, share and WhatsApp actions, and a feed server that does not answer.
 */
package com.quavoria.tamilstatus.videostatus;

import static com.quavoria.tamilstatus.TestHelp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.TestHelp;
import com.quavoria.tamilstatus.utils.DeviceUtils;
import com.quavoria.tamilstatus.videostatus.m.StatusVideo;

import f.c.a.b.a1;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import statusfeed.StatusFeedServer;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusListActivityTest {
    private final MockWebServer videos = new MockWebServer();
    private ActivityController<VideoStatusListActivity> controller;
    private VideoStatusListActivity activity;

    @Before
    public void serve() throws Exception {
        StatusFeedServer.start();
        // Videos here are handed on through FileProvider, so roots recorded by an earlier test are
        // dropped.
        TestHelp.forgetFileRoots();
        videos.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each body names its path, for example "video/v1.mp4", and every answer waits a
                // second before its headers, so the progress overlay stays up long enough to be
                // checked.
                return new MockResponse().setBody("video" + request.getPath()).setHeadersDelay(1, TimeUnit.SECONDS);
            }
        });
        videos.start();
    }

    @After
    public void shutDown() throws Exception {
        videos.shutdown();
    }

    /** Opens the feed on three videos with ids firstId.. at position. */
    private void open(int firstId, int position) {
        ArrayList<StatusVideo> list = new ArrayList<>();
        // open(100, 1) gives ids 100, 101 and 102 at /v0.mp4, /v1.mp4 and /v2.mp4, and starts on
        // the second.
        for (int i = 0; i < 3; i++) list.add(new StatusVideo(firstId + i, videos.url("/v" + i + ".mp4").toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStatusListActivity.class)
                .putExtra("mdata", list).putExtra("position", position);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(VideoStatusListActivity.class, intent).setup().visible();
        activity = controller.get();
    }

    private View page(int position) {
        // findViewByPosition is null for a page that is not laid out, so tests ask only for the
        // current page.
        return activity.layoutManager.findViewByPosition(position);
    }

    private void click(int position, int button) {
        page(position).findViewById(button).performClick();
    }

    private String nextVideoRequest() throws InterruptedException {
        // Waits up to 5 seconds; if no request comes, takeRequest returns null and getPath throws.
        return videos.takeRequest(5, TimeUnit.SECONDS).getPath();
    }

    @Test
    public void opensAtPositionPlaysItAndSwipesToTheNext() throws Exception {
        ArrayList<ShadowMediaPlayer> heightProbes = new ArrayList<>();
        // Records every MediaPlayer the screen creates, to check later that each one reached END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> heightProbes.add(shadow));
        open(100, 1);
        View progress = activity.findViewById(R.id.progressbar_rl);
        assertEquals(1, activity.currentIndex);
        assertTrue(activity.player.m());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("/v1.mp4", nextVideoRequest());
        until(() -> progress.getVisibility() == View.GONE);

        // The first player object is kept, to check that the swipe replaced it.
        a1 first = activity.player;
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Scrolling by one list height moves exactly one full page, to index 2.
        list.scrollBy(0, list.getHeight());
        assertEquals(2, activity.currentIndex);
        assertNotSame(first, activity.player);
        assertEquals("/v2.mp4", nextVideoRequest());
        assertEquals(2, heightProbes.size());
        for (ShadowMediaPlayer probe : heightProbes) assertEquals(ShadowMediaPlayer.State.END, probe.getState());

        // Pausing the controller must turn m() false, and resuming must turn it true again.
        controller.pause();
        assertTrue(!activity.player.m());
        controller.resume();
        assertTrue(activity.player.m());
        activity.findViewById(R.id.im_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doubleTapLikesOnceAndTheHeartFades() throws Exception {
        open(200, 0);
        StatusVideo video = activity.statusList.get(0);
        RelativeLayout layout = page(0).findViewById(R.id.mainlayout);
        // The child count is taken before the tap, so the heart added by the double tap is found
        // at that index.
        int children = layout.getChildCount();
        doubleTap(page(0).findViewById(R.id.player_view));
        // The count rises at once, before the server answers, while liked is awaited with until
        // and so may be set only later.
        assertEquals(1, video.likeCount);
        ImageView heart = (ImageView) layout.getChildAt(children);
        assertNotNull(heart.getDrawable());
        until(() -> video.liked);
        assertEquals(1, video.likeCount);
        assertTrue(activity.player.m());
        // Two seconds of looper time is enough for the heart to be removed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(children, layout.getChildCount());

        doubleTap(page(0).findViewById(R.id.player_view));
        // A second double tap on a liked video adds no further like.
        assertEquals(1, video.likeCount);
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            // Taps at t and t+100 ms, each held 50 ms, both at (50, 50), are close enough in time
            // and place to count as a double tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
    }

    @Test
    public void likeButtonLikesThenUnlikesWithTheServersCount() throws Exception {
        open(300, 0);
        StatusVideo video = activity.statusList.get(0);
        // like_button and like both toggle: the first click likes and the second unlikes.
        click(0, R.id.like_button);
        until(() -> video.liked);
        assertEquals(1, video.likeCount);
        // The idle lets the rebind run, so the count text reads 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) page(0).findViewById(R.id.like)).getText().toString());

        click(0, R.id.like);
        until(() -> !video.liked);
        assertEquals(0, video.likeCount);
    }

    @Test
    public void downloadShareAndWhatsAppCountAndHandTheVideoOn() throws Exception {
        open(400, 0);
        StatusVideo video = activity.statusList.get(0);
        click(0, R.id.download);
        // The count is checked first; the file, named v0.mp4 after the URL's last segment, may
        // arrive later.
        until(() -> video.downloads == 1);
        File saved = new File(DeviceUtils.getFolder(activity, "Videos"), "v0.mp4");
        until(saved::exists);

        click(0, R.id.share);
        until(() -> video.shares == 1 && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        click(0, R.id.wpDownload);
        // The toast is already shown right after the click, while the WhatsApp intent only arrives
        // later.
        assertEquals("yess.", ShadowToast.getTextOfLatestToast());
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Sent straight to the WhatsApp package rather than through a chooser.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void serverDownKeepsTheLikeAsItWas() throws Exception {
        // Stopped before open, so every feed call in this test fails.
        StatusFeedServer.stop();
        open(500, 0);
        StatusVideo video = activity.statusList.get(0);
        // A non-zero count set by hand shows that a failed call leaves it exactly as it was.
        video.likeCount = 3;
        click(0, R.id.like_button);
        finishTasks();
        assertTrue(!video.liked);
        assertEquals(3, video.likeCount);

        // Forced to liked, so the second click tries an unlike, which must fail the same way.
        video.liked = true;
        click(0, R.id.like);
        finishTasks();
        assertTrue(video.liked);
        assertEquals(3, video.likeCount);
        // A failed call does not close the screen.
        assertTrue(!activity.isFinishing());
    }

    /** Waits for the requests that AsyncTasks run one after another, then runs their results. */
    private static void finishTasks() throws Exception {
        // A no-op task queued last on the serial executor finishes only after every task queued
        // before it. get waits at most 5 seconds, and then idling runs those tasks' results on the
        // main thread.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
