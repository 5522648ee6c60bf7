/*
 * Turns gestures on a playing video into actions. A double tap shows the heart and sends a like if
 * the video is not liked yet. A single tap calls x on the activity's player with the negation of m
 * from this listener's player.
 */
package com.quavoria.tamilstatus.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoStatusTouchListener touchListener;
	
	VideoGestureListener(VideoStatusTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		// x(true) goes to the activity's current player only when m() on the captured player
		// returns false.
		if (!touchListener.player.m()) touchListener.activity.player.x(true);
	
		touchListener.activity.showLikeAnimation(touchListener.video, touchListener.layout, e);
		// The local likeCount rises before the request is sent; if the request fails,
		// onPostExecute returns early, so this increment stays and liked stays false.
		if (!touchListener.video.liked) {
			touchListener.video.likeCount++;
			
			touchListener.activity.addLikeRemote(
				touchListener.position,
				touchListener.video.id,
				touchListener.video,
				true);
		}
		return super.onDoubleTap(e);
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		super.onSingleTapUp(e);
		// The value passed is read from the captured player, but the call goes to the activity's
		// player field.
		touchListener.activity.player.x(!touchListener.player.m());
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		super.onFling(e1, e2, velocityX, velocityY);
		float distance = Math.abs(e1.getX() - e2.getX());
		if (distance > 100F)
			distance = distance < 1000F ? -1 : distance == 1000F ? 0 : 1;
		return true;
	}
}
