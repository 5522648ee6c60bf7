/*
 * Plays a preview of VideoHolder.currentVideo from a cached stream. On the create action it
 * fetches the video's zip archive, extracts it and opens VideoEditorActivity on the result. Each
 * onStart builds a fresh player in initPlayer, and onStop and the retry handler pass the old
 * player to B0. openVideoEditor either reuses a non-empty title folder under the "ae" folder or
 * calls startDownload. The download's success callback runs unzipVideo, which deletes the archive
 * and starts the editor. The dialog built in onCreate is shared by startDownload, the progress
 * updates and the cancel handler.
 */
package com.quavoria.tamilstatus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.quavoria.tamilstatus.AdsUtils.AdRunner;
import com.quavoria.tamilstatus.AdsUtils.BannerAdLoader;
import com.quavoria.tamilstatus.MyApplication;
import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.data.VideoHolder;
import com.quavoria.tamilstatus.utils.ActionTracker;
import com.quavoria.tamilstatus.utils.DeviceUtils;

import f.b.g_2;
import f.b.i_2;
import f.c.a.b.a0;
import f.c.a.b.a1;
import f.c.a.b.b0;
import f.c.a.b.b1;
import f.c.a.b.m1.c0;
import f.c.a.b.m1.p;
import f.c.a.b.o0;
import f.c.a.b.o1.h_2;
import f.c.a.b.q0;
import f.c.a.b.r0;
import f.c.a.b.z;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VideoPreviewActivity extends AppCompatActivity {
    PlayerView playerView;
    LinearLayout tryAgainLayout;
    TextView retryButton;
    Button createVideoButton;
    ImageView backButton;
    private Activity activity;
    private ProgressBar playerProgressBar;
    private a1 player;
    private ImageView createVideoIcon;
    private ImageView shareIcon;
    private ImageView downloadIcon;
    private AdRunner interstitialAd;
    private Button createVideoClickButton;
    /**
     * Title folder under the "ae" folder, set by openVideoEditor; the cancel handler and a failed
     * extraction both delete it.
     */
    private File videoFile;
    /**
     * Id returned by the request started in startDownload; it stays 0 until a download has
     * started, and the cancel handler passes it to g_2.a.
     */
    private int downloadId = 0;
    /**
     * Built once by showDownloadDialog during onCreate and reused by every download; it stays null
     * if no current video was set at that time.
     */
    Dialog downloadDialog;
    ProgressBar downloadProgressBar;

    /**
     * Share and download differ only in the integer arguments passed to ActionTracker along with
     * the current video's link.
     */
    private void shareVideo() {
        new ActionTracker(
                activity,
                VideoHolder.currentVideo.getVideo_link(),
                1,
                1,
                0
        );
    }

    /**
     * The share step does not run directly; it is the callback handed to interstitialAd.showThen.
     */
    private void onShareClicked(View view) {
        interstitialAd.showThen(() -> shareVideo());

    }

    private void downloadVideo() {
        new ActionTracker(
                activity,
                VideoHolder.currentVideo.getVideo_link(),
                0,
                0,
                0
        );
    }

    private void onDownloadClicked(View view) {
        interstitialAd.showThen(() -> downloadVideo());
    }

    /**
     * Dismisses the dialog only if it is showing, then passes downloadId to g_2.a and deletes the
     * title folder with its contents. With the folder gone, the next create tap finds no extracted
     * folder and downloads again.
     */
    private void onCancelDownloadClicked(View view) {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        g_2.a(downloadId);
        deleteRecursively(videoFile);
    }

    private void initViews() {
        createVideoButton = findViewById(R.id.create_video);
        backButton = findViewById(R.id.backbtn);

        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        retryButton = findViewById(R.id.btn_try_again);

        // createVideoButton and createVideoClickButton both look up R.id.create_video, so they
        // refer to the same view.
        createVideoClickButton = findViewById(R.id.create_video);
        createVideoIcon = findViewById(R.id.create_video_icon);
        shareIcon = findViewById(R.id.share);
        downloadIcon = findViewById(R.id.download);

    }

    private void updateDownloadProgress(i_2 progress) {
        // Multiplying by 100 as a long before dividing keeps integer division from truncating
        // small ratios to 0; e.g. m=512, n=2048 gives 51200/2048 = 25.
        downloadProgressBar.setProgress((int) ((progress.m * 100L) / progress.n));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Hides the try-again layout and shows the spinner. It then passes the current player to B0
     * before initPlayer builds a new player with a new listener.
     */
    private void onRetryClicked(View view) {
        try {
            tryAgainLayout.setVisibility(View.GONE);
            playerProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.B0();
        initPlayer();
    }

    private void onCreateClicked(View view) {
        // The icon forwards to the create button, so both routes go through onCreateVideoClicked
        // and its ad step.
        createVideoClickButton.performClick();
    }

    private void openVideoEditor() {
        // The connection is checked first, so without one only a toast appears, even if the title
        // folder was already extracted.
        if (DeviceUtils.isInternetAvailable(activity)) {
            // A folder named after the title that holds files means a previous extraction. In that
            // case the editor opens at once and nothing is downloaded.
            videoFile = new File(DeviceUtils.getFolder(activity, "ae"), VideoHolder.currentVideo.getTitle());
            String zipFileUrl = VideoHolder.currentVideo.getVideo_zip();

            if (videoFile.exists() && videoFile.list().length > 0) {
                Intent intent = new Intent(activity, VideoEditorActivity.class);
                intent.putExtra("filepath", videoFile.getAbsolutePath());
                startActivity(intent);
            } else {
                // The title folder is created before the download starts. It stays empty until the
                // extraction, and the cancel handler or a failed extraction deletes it again.
                videoFile.mkdirs();
                // The archive is saved in the "ae" folder itself, next to the title folder, under
                // the name title + ".zip".
                startDownload(zipFileUrl, DeviceUtils.getFolder(activity, "ae"));
            }
        } else {
            DeviceUtils.showToast(activity, "Please Connect to Internet.");
        }
    }

    private void onCreateVideoClicked(View view) {

        // load is called again on every tap before showThen; onCreate made the first load call.
        interstitialAd.load();
        interstitialAd.showThen(() -> openVideoEditor());
    }

    /**
     * Called from onPause; the player exists by then because onStart runs initPlayer first.
     */
    public void pausePlayer() {
        player.x(false);
        player.B();
    }

    /**
     * Does nothing when no current video is set. The dialog ignores back presses and outside
     * touches, so it closes only through the cancel card or at the end of the download callback.
     */
    public void showDownloadDialog() {
        if (VideoHolder.currentVideo != null) {
            downloadDialog = new Dialog(this);
            // The no-title feature has to be requested before setContentView.
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download_file);
            // The background is transparent, so only the layout's own content is visible.
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadProgressBar = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgressBar.setProgress(0);
            // MATCH_PARENT on both axes makes the transparent dialog fill the screen.
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CardView ll_cancel_download = downloadDialog.findViewById(R.id.ll_cancel_download);
            ll_cancel_download.setOnClickListener(view -> onCancelDownloadClicked(view));
            new BannerAdLoader(activity).loadInto(downloadDialog.findViewById(R.id.fl_adplaceholder));
        }
    }

    /**
     * Streams each entry into unzipFolder through one 8 KB buffer and creates parent folders as
     * needed. When getNextEntry returns null, it deletes the archive and starts the editor.
     */
    public void unzipVideo(File zipFile, File unzipFolder) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." segments and symbolic links, so the check below
            // compares real locations.
            String canonicalFolder = unzipFolder.getCanonicalPath();
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    File file = new File(unzipFolder, nextEntry.getName());
                    String canonicalPath = file.getCanonicalPath();
                    // An entry must resolve to the folder itself or to a path beneath it; e.g.
                    // with folder /x/ae, the entry "../y" resolves to /x/y and throws. The
                    // separator is appended so that a sibling such as /x/aeb fails the prefix
                    // test.
                    if (!canonicalPath.equals(canonicalFolder)
                            && !canonicalPath.startsWith(canonicalFolder + File.separator)) {
                        throw new IOException("Entry is outside of the target folder: " + nextEntry.getName());
                    }
                    // A directory entry needs its own path created, while a file entry needs only
                    // its parent, because an archive may list files without separate directory
                    // entries.
                    File parentFile = nextEntry.isDirectory() ? file : file.getParentFile();
                    if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }
                    if (!nextEntry.isDirectory()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            while (true) {
                                // A return of -1 ends only the current entry, not the archive; the
                                // next getNextEntry call moves on.
                                int read = zipInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } finally {
                            // Closed in finally, so a failed write still releases the file before
                            // the exception reaches the caller.
                            fileOutputStream.close();
                        }
                    }
                } else {
                    // The archive is deleted and the editor opened only after every entry has been
                    // read. Any exception reaches the caller and keeps the file.
                    zipFile.delete();
                    Intent intent = new Intent(this, VideoEditorActivity.class);
                    // This is the same title folder that openVideoEditor checks, so once it holds
                    // files a later visit opens the editor without downloading.
                    intent.putExtra("filepath", new File(unzipFolder, VideoHolder.currentVideo.getTitle()).getAbsolutePath());
                    startActivity(intent);
                    return;
                }
            }
        } finally {
            // Closes the archive stream on every path, including the return after the editor has
            // started.
            zipInputStream.close();
        }
    }

    /**
     * Deletes children depth first, because File.delete removes a directory only when it is empty;
     * a plain file is deleted directly.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Needs downloadDialog from showDownloadDialog. It shows the dialog, registers the progress
     * callback and keeps the request id for the cancel handler.
     */
    public void startDownload(String zipUrl, String folderPath) {
        downloadDialog.show();
        f.b.q.a request = g_2.b(zipUrl, folderPath, VideoHolder.currentVideo.getTitle() + ".zip").a();
        request.F(progress -> updateDownloadProgress(progress));
        downloadId = request.K(new f.b.c() {
            @Override
            public void a() {
                try {
                    // Rebuilds the archive path from the same folder and title + ".zip" used for
                    // the request above, and extracts into the "ae" folder.
                    unzipVideo(new File(folderPath, VideoHolder.currentVideo.getTitle() + ".zip"), new File(DeviceUtils.getFolder(activity, "ae")));
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any extraction failure the title folder is removed, so the next create
                    // tap finds no non-empty title folder and downloads again.
                    deleteRecursively(videoFile);
                }
                // On success unzipVideo has already started the editor by the time the dialog is
                // dismissed here.
                downloadDialog.dismiss();
            }

            @Override
            public void b(f.b.a error) {

            }
        });
    }

    /**
     * setClickable acts on the shared create_video view; an exception is only printed.
     */
    public void setCreateButtonEnabled(boolean enabled) {
        try {
            createVideoButton.setClickable(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new player on every call and binds it to playerView. The media source wraps the
     * shared MyApplication.videoCache around a default data source, so repeated plays of a link
     * can be served from the cache.
     */
    public void initPlayer() {
        player = b0.a(this, new z(getApplicationContext()), new f.c.a.b.o1.c());
        playerView.setPlayer(player);
        CacheDataSourceFactory factory = new CacheDataSourceFactory(MyApplication.videoCache,
                new DefaultDataSourceFactory(this, "MyVideoMakerApplication"));

        try {
            // With no current video or an empty link, no media source is set, but the listener
            // below is still attached.
            if (VideoHolder.currentVideo != null && !TextUtils.isEmpty(VideoHolder.currentVideo.getVideo_link())) {
                player.z0(new p.b(factory).a(Uri.parse(VideoHolder.currentVideo.getVideo_link())));
                player.x(true);
                player.F(2);
                playerView.v();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.q(new r0.a() {
            @Override
            public void B(b1 timeline, Object manifest, int i) {
            }


            @Override
            public void E0(int i) {
            }

            @Override
            public void J(c0 trackGroups, h_2 trackSelections) {
            }

            @Override
            public void P(boolean value) {
                q0.a(this, value);
            }

            @Override
            public void d(o0 parameters) {
            }

            @Override
            public void f(int i) {
                q0.d(this, i);
            }

            @Override
            public void o(boolean value) {
            }

            @Override
            public void q(int i) {
            }


            @Override
            public void r(a0 exoPlaybackException) {
                // The try-again layout appears only for failures whose message contains "Unable to
                // connect"; other failures, or a null message, change nothing on screen.
                if (exoPlaybackException.getMessage() != null && exoPlaybackException.getMessage().contains("Unable to connect")) {
                    playerView.v();
                    try {
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void t() {
            }

            @Override
            public void v(b1 timeline, int i) {
                q0.j(this, timeline, i);
            }


            @Override
            public void w(boolean value) {
            }

            @Override
            public void y(boolean playWhenReady, int playbackState) {
                // The bar is shown only while playbackState is 2. INVISIBLE, rather than GONE,
                // keeps the bar's space in the layout while it is hidden.
                playerProgressBar.setVisibility(playbackState == 2 ? View.VISIBLE : View.INVISIBLE);
            }

        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);

        activity = this;

        // setContentView must run first, because initViews looks views up in that layout.
        initViews();
        new BannerAdLoader(activity).load();

        interstitialAd = new AdRunner(this);
        interstitialAd.load();

        backButton.setOnClickListener(view -> onBackClicked(view));

        // The download dialog is built here, before any click handler can reach startDownload.
        showDownloadDialog();
        retryButton.setOnClickListener(view -> onRetryClicked(view));
        createVideoIcon.setOnClickListener(view -> onCreateClicked(view));
        createVideoClickButton.setOnClickListener(view -> onCreateVideoClicked(view));
        shareIcon.setOnClickListener(view -> onShareClicked(view));
        downloadIcon.setOnClickListener(view -> onDownloadClicked(view));


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the current player to B0 but builds no new one here.
        player.B0();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes the create button clickable again each time the activity comes back to the
            // foreground.
            setCreateButtonEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new player is built on every start, paired with onStop, which hands the old one to B0.
        initPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.B0();
        }
    }
}
