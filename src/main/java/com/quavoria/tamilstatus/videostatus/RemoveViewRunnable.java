/*
 * Removes the listener's heart ImageView from the listener's layout when run, after
 * VideoAnimationListener posts it on the main looper.
 */
package com.quavoria.tamilstatus.videostatus;

class RemoveViewRunnable implements Runnable {
	final VideoAnimationListener animationListener;
	
	RemoveViewRunnable(VideoAnimationListener animationListener) {
		this.animationListener = animationListener;
	}
	
	@Override
	public void run() {
		animationListener.layout.removeView(animationListener.view);
	}
}
