/*
 * A mutable record of one feed video, Serializable so that an ArrayList of them can travel as an
 * intent extra. The counts and the liked flag are public and are changed in place by the feed's
 * code and by tests.
 */
package com.quavoria.tamilstatus.videostatus.m;

import java.io.Serializable;

/** One video of the status feed, as the feed screen gets it in its "mdata" list. */
public class StatusVideo implements Serializable {
    public int id;
    public String url;
    public boolean liked;
    public int likeCount;
    public int downloads;
    public int shares;

    public StatusVideo(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getPlayUrl() {
        return url;
    }

    /**
     * Unlike the other two setters this one takes an int, so it always overwrites the count.
     */
    public void setLikes(int likes) {
        likeCount = likes;
    }

    /** Null (the server did not answer) keeps the last count. */
    public void setDownloads(Integer downloads) {
        if (downloads != null) this.downloads = downloads;
    }

    /** Null (the server did not answer) keeps the last count. */
    public void setShares(Integer shares) {
        if (shares != null) this.shares = shares;
    }
}
