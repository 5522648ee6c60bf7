/*
 * Shows status videos in a vertically paged list, plays the one that fills the screen, and reports
 * likes, downloads and shares to a remote server. The list comes from the launching intent and is
 * shared by reference with VideoStatusAdapter. A scroll listener works out the page index from the
 * scroll offset, releases the previous player and builds a new one for that row in playVideoAt.
 * Each played row gets a VideoStatusTouchListener, whose gestures call back into showLikeAnimation
 * and addLikeRemote. Server calls run in AsyncTasks; their onPostExecute writes the returned count
 * into statusList and refreshes the whole adapter.
 */
package com.quavoria.tamilstatus.videostatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.f0.u;
import com.quavoria.tamilstatus.AdsUtils.AdRunner;
import com.quavoria.tamilstatus.AdsUtils.BannerAdLoader;
import com.quavoria.tamilstatus.MyApplication;
import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.utils.ActionTracker;
import com.quavoria.tamilstatus.utils.AppSetup;
import com.quavoria.tamilstatus.utils.DeviceUtils;
import com.quavoria.tamilstatus.videostatus.k.VideoStatusAdapter;
import com.quavoria.tamilstatus.videostatus.m.StatusVideo;

import f.c.a.b.a0;
import f.c.a.b.a1;
import f.c.a.b.m1.v;
import f.c.a.b.o0;
import f.c.a.b.o1.h_2;
import f.c.a.b.p1.k0;
import f.c.a.b.r0;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatusListActivity
    extends AppCompatActivity
    implements r0.a {

  /**
   * The adapter is given this same list in setUpAdapter, so the network callbacks edit it in place
   * and then only need notifyDataSetChanged.
   */
  ArrayList<StatusVideo> statusList;
  private RecyclerView recyclerView;
  /**
   * cache and dataSourceFactory are reassigned on every playVideoAt call, so only the latest
   * factory is kept.
   */
  private u cache;
  private CacheDataSourceFactory dataSourceFactory;
  LinearLayoutManager layoutManager;
  Activity activity;

  int startPosition;
  /**
   * This is the page index now playing. A value of -1 means none yet, so the first onScrolled
   * result, which is 0 or more, always differs and starts playback.
   */
  int currentIndex = -1;
  boolean reachedEnd;
  /**
   * This player belongs to currentIndex. playVideoAt assigns it only after setup; the lifecycle
   * callbacks and the gesture listener use it.
   */
  a1 player;
  RelativeLayout progressLayout;
  private ImageView closeButton;
  private AdRunner adsHelper;

  public VideoStatusListActivity() {
    statusList = new ArrayList<>();
  }

  /**
   * The ad container and the progress overlay always change together.
   */
  private void setAdAndProgressVisibility(int visibility) {
    findViewById(R.id.adViewContainer).setVisibility(visibility);
    progressLayout.setVisibility(visibility);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DeviceUtils.setupFullScreen(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setContentView(R.layout.activity_video);
    activity = this;

    // bindViews must run before closeButton is used below and before y touches progressLayout.
    bindViews();
    new BannerAdLoader(activity).load();
    adsHelper = new AdRunner(this);

    Toast.makeText(activity, "Swipe Up for More Videos!", Toast.LENGTH_SHORT).show();

    AppSetup.init(activity);

    Intent intent = getIntent();
    if (intent != null) {
      // The serialized extra replaces the empty list the constructor made, and the "position"
      // extra defaults to 0.
      statusList = (ArrayList<StatusVideo>) intent.getSerializableExtra("mdata");
      startPosition = intent.getIntExtra("position", 0);
    }

    closeButton.setOnClickListener(this::onCloseClicked);
    layoutManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(false);
    // This jumps to the chosen row, and the scroll offset that follows decides which row plays
    // first.
    recyclerView.scrollToPosition(startPosition);

    // snaps the list to one video per page
    PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    pagerSnapHelper.attachToRecyclerView(recyclerView);

    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) returning false means the bottom is reached; it counts only
            // once scrolling has stopped.
            if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
              reachedEnd = true;
            }
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int scrollYOffset = recyclerView.computeVerticalScrollOffset();
            // Each page is treated as one RecyclerView height. With a height of 1920, an offset of
            // 3840 gives 2 and an offset of 3000 still gives 1, so playback switches only after a
            // full page boundary is crossed.
            int vh = scrollYOffset / recyclerView.getHeight();

            if (vh != currentIndex) {
              currentIndex = vh;
              // The old player gets u(this) and B0() before playVideoAt overwrites the field, so
              // it is handled before its reference is replaced.
              releasePlayer();
              playVideoAt(currentIndex);
            }

            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
          }
        });

    setUpAdapter();
  }

  private void bindViews() {
    recyclerView = findViewById(R.id.recyclerview);
    progressLayout = findViewById(R.id.progressbar_rl);

    closeButton = findViewById(R.id.im_close);
  }

  private void onCloseClicked(View v) {
    onBackPressed();
  }

  @Override
  public void o(boolean isLoading) {}

  @Override
  public void d(o0 error) {}

  @Override
  public void E0(int reason) {}

  /**
   * Only states 2 and 3 change the overlay; any other state leaves it as it was.
   */
  @Override
  public void y(boolean playWhenReady, int playbackState) {
    // 2: buffering, 3: ready
    switch (playbackState) {
      case 2:
        progressLayout.setVisibility(View.VISIBLE);
        break;
      case 3:
        progressLayout.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  public void r(a0 value) {}

  @Override
  public void J(f.c.a.b.m1.c0 groups, h_2 selections) {}

  /**
   * Download, share and the third button hand their action to adsHelper.run as a callback. Both
   * like ids call toggleLike directly, without going through adsHelper.
   */
  private void onItemButtonClick(int pos, StatusVideo status, View view) {
    switch (view.getId()) {
      case R.id.download:
        adsHelper.run(() -> downloadStatus(status, pos));
        break;
      case R.id.share:
        adsHelper.run(() -> shareStatus(status, pos));
        break;
      case R.id.wpDownload:
        adsHelper.run(() -> onWhatsAppDownload(status));
        break;
      case R.id.like:
      case R.id.like_button: {
        toggleLike(pos, status.id, status);
      }
      break;
    }
  }

  /**
   * It does nothing until the first playVideoAt has set player.
   */
  public void releasePlayer() {
    if (player != null) {
      player.u(this);
      player.B0();
    }
  }

  /**
   * The index must be a valid position in statusList, and its row must already be laid out,
   * because the row view is found through layoutManager.findViewByPosition.
   */
  public void playVideoAt(int index) {

    StatusVideo statusVideo = statusList.get(index);
    if (statusVideo != null) {
      // The overlay and ad stay visible until y reports state 3.
      setAdAndProgressVisibility(View.VISIBLE);

      // The new player stays in a local and is copied to the field only after it is configured.
      a1 player = new a1.b(activity).a();

      View itemView = layoutManager.findViewByPosition(index);
      PlayerView playerView = itemView.findViewById(R.id.player_view);

      cache = MyApplication.videoCache;
      dataSourceFactory =
          new CacheDataSourceFactory(
              cache,
              new com.google.android.exoplayer2.upstream.u(
                  k0.U(activity, "BubbleTok")),
              2);
      v mediaSource =
          new v.a(dataSourceFactory).a(Uri.parse(statusVideo.getPlayUrl()));

      playerView.setPlayer(player);
      player.x(true);
      player.l(0, 0);
      player.F(2);
      player.q(this);

      this.player = player;
      // The MediaPlayer is used only to read the height of statusVideo.url. A height of 900 or
      // more selects resize mode 4; a smaller height or any exception selects mode 1. The finally
      // block releases it in every case.
      MediaPlayer mediaPlayer = new MediaPlayer();
      try {
        mediaPlayer.setDataSource(activity, Uri.parse(statusVideo.url));
        if (mediaPlayer.getVideoHeight() >= 900) {
          playerView.setResizeMode(4);
        } else {
          playerView.setResizeMode(1);
        }
      } catch (Exception e) {
        e.printStackTrace();
        playerView.setResizeMode(1);
      } finally {
        mediaPlayer.release();
      }
      player.A0(mediaSource, true, false);

      RelativeLayout layout = itemView.findViewById(R.id.mainlayout);

      // The listener captures this row's player, video, layout and index, so its gestures act on
      // this row even after the field moves on.
      playerView.setOnTouchListener(
          new VideoStatusTouchListener(this, player, statusVideo, layout, index));
    } else {
      setAdAndProgressVisibility(View.GONE);
    }
  }

  /**
   * The ActionTracker is built and not kept; recordDownload then has the server count the download
   * for the row at position.
   */
  private void downloadStatus(StatusVideo statusVideo, int position) {
    new ActionTracker(activity, statusVideo.url, 0, 0, statusVideo.id);
    recordDownload(statusVideo.id, position, statusVideo);
  }

  /**
   * This follows the same pattern as downloadStatus, with tracker arguments 1, 1 and the share
   * counter.
   */
  private void shareStatus(StatusVideo statusVideo, int position) {
    new ActionTracker(activity, statusVideo.url, 1, 1, statusVideo.id);
    recordShare(statusVideo.id, position, statusVideo);
  }

  /**
   * It only builds the tracker with arguments 1, 2 and shows a toast; no server counter is
   * updated.
   */
  private void onWhatsAppDownload(StatusVideo statusVideo) {
    new ActionTracker(activity, statusVideo.url, 1, 2, statusVideo.id);
    Toast.makeText(activity, "yess.", Toast.LENGTH_SHORT).show();
  }

  private void setUpAdapter() {
    adapter =
        new VideoStatusAdapter(
            activity,
            statusList,
            ((position, item, view) -> onItemButtonClick(position, item, view)));
    adapter.setHasStableIds(true);
    recyclerView.setAdapter(adapter);
  }

  VideoStatusAdapter adapter;

  @Override
  public void onPause() {
    super.onPause();

    // onPause and onStop both pass false to x on the current player, and onResume passes true;
    // before any playback the field is null and these calls are skipped.
    if (player != null) {
      player.x(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (player != null) {
      player.x(false);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    releasePlayer();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (player != null) {
      player.x(true);
    }
  }

  /**
   * The flag passed on is the state wanted after the request, false when removing and true when
   * adding. It is applied only after the server replies.
   */
  public void toggleLike(final int index, int id, StatusVideo video) {
    if (video.liked) {
      removeLikeRemote(index, id, video, false);
    } else {
      addLikeRemote(index, id, video, true);
    }
  }

  @SuppressLint("StaticFieldLeak")
  public void addLikeRemote(
      final int index, final int id, final StatusVideo item, final boolean liked) {
    new AsyncTask<String, String, Integer>() {

      @Override
      protected Integer doInBackground(String... params) {
        try {
          OkHttpClient client = new OkHttpClient();
          String url =
              "https://statusfeed.example/lyricalv2/status/addLike.php?id=" +
                  id +
                  "&device-id=" +
                  DeviceUtils.getDeviceId(activity);
          Request request = new Request.Builder().url(url).build();
          Response response = client.newCall(request).execute();

          JSONArray jsonArray = new JSONArray(response.body().string());
          int likes = 0;
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject video = jsonArray.getJSONObject(i);
            likes = video.getInt("likes");
          }
          return likes;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer response) {
        // null: the request failed, so the item keeps its count and liked state.
        if (response == null) return;
        // The count goes onto whatever element sits at index, and that slot is then replaced by
        // item with its liked flag set. When item is that same element, as in the double-tap path,
        // both fields end up updated in place.
        statusList.get(index).setLikes(response);
        statusList.remove(index);
        item.liked = liked;
        statusList.add(index, item);

        adapter.notifyDataSetChanged();
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  public void removeLikeRemote(
      final int index, final int id, final StatusVideo item, final boolean liked) {

    new AsyncTask<String, String, Integer>() {

      @Override
      protected Integer doInBackground(String... params) {
        try {
          OkHttpClient client = new OkHttpClient();
          String url =
              "https://statusfeed.example/lyricalv2/status/removeLike.php?id=" +
                  id +
                  "&device-id=" +
                  DeviceUtils.getDeviceId(activity);
          Request request = new Request.Builder().url(url).build();
          Response response = client.newCall(request).execute();

          JSONArray jsonArray = new JSONArray(response.body().string());
          int likes = 0;
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject video = jsonArray.getJSONObject(i);
            likes = video.getInt("likes");
          }
          return likes;
        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer response) {
        // null: the request failed, so the item keeps its count and liked state.
        if (response == null) return;
        statusList.get(index).setLikes(response);
        statusList.remove(index);
        item.liked = liked;
        statusList.add(index, item);

        adapter.notifyDataSetChanged();
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  public void recordDownload(final int id, final int index, StatusVideo statusVideo) {

    new AsyncTask<Integer, Void, Integer>() {

      @Override
      protected Integer doInBackground(Integer... ids) {
        try {
          OkHttpClient client = new OkHttpClient();
          String url =
              "https://statusfeed.example/lyricalv2/status/addDownloads.php?id=" + id;
          Request request = new Request.Builder().url(url).build();
          Response response = client.newCall(request).execute();

          JSONArray jsonArray = new JSONArray(response.body().string());
          JSONObject video = jsonArray.getJSONObject(0);
          return video.getInt("downloads");

        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer response) {
        // The count is written to the element at index, and statusVideo is then put back into that
        // slot; the liked flag is not touched.
        statusList.get(index).setDownloads(response);
        statusList.remove(index);
        statusList.add(index, statusVideo);

        adapter.notifyDataSetChanged();
      }
    }.execute();
  }

  @SuppressLint("StaticFieldLeak")
  public void recordShare(final int id, final int index, StatusVideo statusVideo) {

    new AsyncTask<Integer, Void, Integer>() {

      @Override
      protected Integer doInBackground(Integer... ids) {
        try {
          OkHttpClient client = new OkHttpClient();
          String url = "https://statusfeed.example/lyricalv2/status/addShares.php?id=" + id;
          Request request = new Request.Builder().url(url).build();
          Response response = client.newCall(request).execute();

          JSONArray jsonArray = new JSONArray(response.body().string());
          JSONObject video = jsonArray.getJSONObject(0);
          return video.getInt("shares");

        } catch (IOException e) {
          e.printStackTrace();
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return null;
      }

      protected void onPostExecute(Integer response) {
        statusList.get(index).setShares(response);
        statusList.remove(index);
        statusList.add(index, statusVideo);
        adapter.notifyDataSetChanged();
      }
    }.execute();
  }

  /**
   * Centres a 200 px box on the touch point: a tap at (500, 800) gives left and top margins of 400
   * and 700. Near an edge these go negative. The filled heart is shown before the server has marked
   * the item liked.
   */
  public void showLikeAnimation(StatusVideo item, RelativeLayout layout, MotionEvent e) {
    float awidth = 200F;

    int left = (int) e.getX() - (int) (awidth / 2);
    int top = (int) e.getY() - (int) (awidth / 2);

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    ImageView imageView = new ImageView(activity);

    layoutParams.setMargins(left, top, 0, 0);
    imageView.setLayoutParams(layoutParams);

    //noinspection deprecation
    imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like_fill));

    // The heart is added to this row's mainlayout, so it covers only that item.
    layout.addView(imageView);

    // When the fade-out ends, VideoAnimationListener removes this ImageView 100 ms later, so each
    // double tap adds and later removes its own view.
    Animation favlikeAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
    favlikeAnimation.setAnimationListener(new VideoAnimationListener(this, layout, imageView));
    imageView.startAnimation(favlikeAnimation);
  }

}
