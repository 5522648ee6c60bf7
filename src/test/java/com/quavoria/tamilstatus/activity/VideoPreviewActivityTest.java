/*
 * Checks VideoPreviewActivity end to end against a MockWebServer that serves the clip and the
 * template zip. Each test puts the chosen template in VideoHolder, builds the screen, clicks its
 * buttons, and waits with until for background work. The checks cover playback with its progress
 * and try-again states, and sharing and saving the clip. They also cover the create-video flow: a
 * download with a progress dialog, unpacking into the ae folder, opening VideoEditorActivity,
 * reusing a finished folder, refusing an entry that climbs out of the folder, and cancelling.
 */
package com.quavoria.tamilstatus.activity;

import static com.quavoria.tamilstatus.TestHelp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.TestHelp;
import com.quavoria.tamilstatus.data.VideoHolder;
import com.quavoria.tamilstatus.utils.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    private final MockWebServer server = new MockWebServer();
    private VideoPreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test has its own storage folder, so FileProvider roots recorded by an earlier test
        // are dropped before this test makes a URI.
        TestHelp.forgetFileRoots();
    }

    @After
    public void shutDown() throws Exception {
        server.shutdown();
    }

    private void open(String videoLink) {
        // The zip is always /party.zip on this server, and the template is set before the activity
        // is built, so the screen finds it when it starts.
        VideoHolder.currentVideo = new VideoHolder.Video("Party", videoLink, server.url("/party.zip").toString());
        activity = Robolectric.buildActivity(VideoPreviewActivity.class).setup().visible().get();
    }

    private static MockResponse zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Level 0 stores the 20000 zero bytes of each entry uncompressed, so a two-entry body
            // is a little over 40000 bytes and download progress moves in measurable steps.
            zip.setLevel(0);
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(new byte[20000]);
            }
        }
        return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
    }

    private Intent editorIntent() {
        // peek leaves the intent in place, so until can poll it repeatedly; getNextStartedActivity
        // later takes it off.
        return shadowOf(activity).peekNextStartedActivity();
    }

    private File ae(String name) {
        // Files under the ae folder of the app's TamilStatus tree, which is where these tests
        // expect templates to be unpacked.
        return new File(DeviceUtils.getFolder(activity, "ae"), name);
    }

    @Test
    public void playsTheLinkShowingProgressWhileBuffering() throws Exception {
        // The one-second header delay keeps the player buffering, so the progress bar is still
        // visible right after open.
        server.enqueue(new MockResponse().setBody("video").setHeadersDelay(1, TimeUnit.SECONDS));
        open(server.url("/clip.mp4").toString());
        View progress = activity.findViewById(R.id.progressBar_exoplayer);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // takeRequest blocks until the player has asked for the link.
        assertEquals("/clip.mp4", server.takeRequest().getPath());
        // Once playback is ready, the bar ends INVISIBLE rather than GONE.
        until(() -> progress.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConnectionOffersTryAgainWhichPlaysAgain() throws Exception {
        // Port 1 on the loopback address has no listener, so the connection is refused and the
        // error state appears.
        open("http://127.0.0.1:1/clip.mp4");
        until(() -> activity.tryAgainLayout.getVisibility() == View.VISIBLE);
        // The failed player is kept before the retry, to check afterwards that the retry released
        // it rather than reusing it.
        Object failed = ReflectionHelpers.getField(activity, "player");
        activity.retryButton.performClick();
        assertTrue(ReflectionHelpers.<Boolean>getField(failed, "released"));
        assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_exoplayer).getVisibility());
        // The link still fails, so the new player ends in the error state again.
        until(() -> activity.tryAgainLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareAndDownloadIconsHandOnTheVideo() throws Exception {
        // Three answers, served in order to the player, the share and the download, each of which
        // fetches the clip.
        server.enqueue(new MockResponse().setBody("video"));
        server.enqueue(new MockResponse().setBody("video"));
        server.enqueue(new MockResponse().setBody("video"));
        open(server.url("/clip.mp4").toString());
        activity.findViewById(R.id.share).performClick();
        until(() -> editorIntent() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.download).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Saved to"));
        // The file is named after the link's last path segment, clip.mp4.
        assertTrue(new File(DeviceUtils.getFolder(activity, "Videos"), "clip.mp4").exists());
    }

    @Test
    public void createVideoWithoutInternetSaysSo() {
        open("");
        // Connectivity is cut after the screen is already up, so only the button's own check sees
        // it.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        activity.createVideoButton.performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createVideoDownloadsUnzipsAndOpensTheEditorThenOpensItAtOnce() throws Exception {
        // Both entries sit under Party/, the template title, so unpacking fills ae/Party.
        server.enqueue(zip("Party/clip.json", "Party/song.mp3"));
        open("");
        ae("Party").mkdirs(); // left empty by a try that never finished
        activity.findViewById(R.id.create_video_icon).performClick();
        // The dialog is already showing right after the click returns.
        assertTrue(activity.downloadDialog.isShowing());
        // The editor intent appears only after the download and the unpacking have both finished.
        until(() -> editorIntent() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ae("Party").getAbsolutePath(), editor.getStringExtra("filepath"));
        assertTrue(ae("Party/song.mp3").exists());
        // The zip is removed after a successful unpack, whereas the zip-escape test expects it to
        // be kept.
        assertFalse(ae("Party.zip").exists());
        assertEquals(100, activity.downloadProgressBar.getProgress());
        assertFalse(activity.downloadDialog.isShowing());

        ViewGroup shown = Robolectric.buildActivity(VideoEditorActivity.class, editor).setup().get()
                .findViewById(android.R.id.content);
        // The editor shows the folder name followed by the sorted entries.
        assertEquals("Party\nclip.json\nsong.mp3", ((TextView) shown.getChildAt(0)).getText().toString());

        // With ae/Party now filled, a second click opens the editor at once, and a request count
        // of 1 shows nothing was fetched again.
        activity.createVideoButton.performClick();
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void zipEntryOutsideTheFolderAbortsTheExtractionAndOpensNoEditor() throws Exception {
        // The bad entry sits between two good ones, so the test also shows that first.json,
        // already written, is removed along with the folder.
        server.enqueue(zip("Party/first.json", "../evil.txt", "Party/last.json"));
        open("");
        activity.createVideoButton.performClick();
        until(() -> !activity.downloadDialog.isShowing());
        assertEquals(null, editorIntent());
        assertFalse(ae("Party").exists());
        // ae/../evil.txt resolves to TamilStatus/evil.txt, one level above the ae folder.
        assertFalse(ae("../evil.txt").exists());
        // The zip itself is left on disk after a failed unpack.
        assertTrue(ae("Party.zip").exists());
    }

    @Test
    public void cancelStopsTheDownloadAndTheNextTryDownloadsAgain() throws Exception {
        // At 1000 bytes a second, a body of over 20000 bytes takes about 20 seconds, long enough
        // to cancel partway through.
        server.enqueue(zip("Party/clip.json").throttleBody(1000, 1, TimeUnit.SECONDS));
        open("");
        activity.createVideoButton.performClick();
        // Waiting for some progress makes sure the cancel hits a download that is running.
        until(() -> activity.downloadProgressBar.getProgress() > 0);
        activity.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(activity.downloadDialog.isShowing());
        assertFalse(ae("Party").exists());
        assertEquals(null, editorIntent());

        server.enqueue(zip("Party/clip.json"));
        activity.createVideoButton.performClick();
        until(() -> editorIntent() != null);
        // A second request shows the cancelled download was not kept for reuse.
        assertEquals(2, server.getRequestCount());
    }
}
