/*
 * Passes every touch on a playing video's PlayerView to a GestureDetector backed by
 * VideoGestureListener, and always reports the touch as consumed. Its fields carry the activity,
 * player, video, row layout and list position that the gesture callbacks read. playVideoAt creates
 * one for each video it plays, so each stays bound to that item and that player.
 */
package com.quavoria.tamilstatus.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavoria.tamilstatus.videostatus.m.StatusVideo;

import f.c.a.b.a1;

class VideoStatusTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	final VideoStatusListActivity activity;
	final a1 player;
	final StatusVideo video;
	final RelativeLayout layout;
	final int position;
	
	VideoStatusTouchListener(
		VideoStatusListActivity activity,
		a1 player,
		StatusVideo video,
		RelativeLayout layout,
		int position) {
		
		this.activity = activity;
		this.player = player;
		this.video = video;
		this.layout = layout;
		this.position = position;
		
		gestureDetector = new GestureDetector(activity.activity, new VideoGestureListener(this));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
