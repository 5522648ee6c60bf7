/*
 * Binds each StatusVideo of the given list to an item_video_status page that shows its like icon
 * and three counts. Clicks on the like icon, like count, download, share and wpDownload views all
 * go to one OnItemClick. The list is held by reference, not copied, so changes made to its videos
 * show on the next bind, and getItemCount follows the list's current size.
 */
package com.quavoria.tamilstatus.videostatus.k;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavoria.tamilstatus.R;
import com.quavoria.tamilstatus.videostatus.m.StatusVideo;

import java.util.ArrayList;

/**
 * One full-height page a video, with its like, download and share counts. Every button's click goes
 * to the callback with the page's position and video. Ids are the videos' ids.
 */
public class VideoStatusAdapter extends RecyclerView.Adapter<VideoStatusAdapter.Holder> {
    /**
     * Every view listed here must exist in item_video_status, since the holder sets a listener on
     * each without a null check. like_button and like both reach the callback, which tells them
     * apart by the view it is passed.
     */
    private static final int[] BUTTONS = {R.id.like_button, R.id.like, R.id.download, R.id.share, R.id.wpDownload};

    public interface OnItemClick {
        void onClick(int position, StatusVideo item, View view);
    }

    private final Activity activity;
    private final ArrayList<StatusVideo> videos;
    private final OnItemClick callback;

    public VideoStatusAdapter(Activity activity, ArrayList<StatusVideo> videos, OnItemClick callback) {
        this.activity = activity;
        this.videos = videos;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_video_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StatusVideo video = videos.get(position);
        // liked picks the filled heart. likeCount is shown as a bare number, while downloads and
        // shares get a label: downloads of 1 gives "Download 1".
        holder.likeButton.setImageResource(video.liked ? R.drawable.ic_like_fill : R.drawable.ic_like);
        holder.like.setText(String.valueOf(video.likeCount));
        holder.download.setText("Download " + video.downloads);
        holder.share.setText("Share " + video.shares);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the video's id rather than its position, so an item keeps its id when the list
        // shifts.
        return videos.get(position).id;
    }

    /**
     * Inner rather than static, so a click can read the adapter's current videos and callback.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView likeButton;
        final TextView like;
        final TextView download;
        final TextView share;

        Holder(View view) {
            super(view);
            likeButton = view.findViewById(R.id.like_button);
            like = view.findViewById(R.id.like);
            download = view.findViewById(R.id.download);
            share = view.findViewById(R.id.share);
            for (int button : BUTTONS) {
                view.findViewById(button).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Read at click time rather than at bind time, so the callback gets the page's present
            // position even after items have moved.
            int position = getAdapterPosition();
            callback.onClick(position, videos.get(position), view);
        }
    }
}
