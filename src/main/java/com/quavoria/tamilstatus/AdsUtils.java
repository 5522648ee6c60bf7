/*
 * Two ad helpers that never show an ad. BannerAdLoader finds the activity's adViewContainer and
 * hands it to loadInto, which leaves the container as it is. AdRunner calls the given action
 * straight away on the caller's thread, so code after run or showThen sees the action already
 * done.
 */
package com.quavoria.tamilstatus;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Ad stand-ins: no ad network can be had here, so no ad is ever shown. BannerAdLoader leaves its
 * container empty; AdRunner runs the action at once.
 */
public class AdsUtils {
    public static class BannerAdLoader {
        private final Activity activity;

        public BannerAdLoader(Activity activity) {
            this.activity = activity;
        }

        /** Fills the activity's adViewContainer. */
        public void load() {
            loadInto(activity.findViewById(R.id.adViewContainer));
        }

        public void loadInto(FrameLayout container) {
        }
    }

    public static class AdRunner {
        /**
         * Keeps nothing from the activity, and load does nothing, so showThen works whether or not
         * load was called first.
         */
        public AdRunner(Activity activity) {
        }

        public void load() {
        }

        /** Runs the action after the ad. */
        public void run(Runnable action) {
            action.run();
        }

        /** Shows the loaded ad, then runs the action. */
        public void showThen(Runnable action) {
            action.run();
        }
    }
}
