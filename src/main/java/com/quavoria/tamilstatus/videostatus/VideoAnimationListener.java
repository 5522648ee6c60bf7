/*
 * Takes the heart ImageView off its layout once the fade-out animation has finished. When the
 * animation ends it posts a RemoveViewRunnable to the activity's main looper with a 100 ms delay.
 * That runnable reads the layout and view back from this listener's fields.
 */
package com.quavoria.tamilstatus.videostatus;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class VideoAnimationListener implements Animation.AnimationListener {
	final VideoStatusListActivity activity;
	final RelativeLayout layout;
	final ImageView view;
	
	VideoAnimationListener(VideoStatusListActivity activity, RelativeLayout layout, ImageView view) {
		this.activity = activity;
		this.layout = layout;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		new Handler(activity.getMainLooper()).postDelayed(new RemoveViewRunnable(this), 100);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
}
