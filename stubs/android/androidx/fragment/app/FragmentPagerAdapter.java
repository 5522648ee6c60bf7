package androidx.fragment.app;

import android.support.v4.app.FragmentManager;

/**
 * Stand-in for AndroidX's FragmentPagerAdapter: the support library's one, which has no behavior
 * flag; the flag is taken and not used.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * AndroidX keeps only the current page resumed under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
     * but here every page follows the legacy lifecycle.
     */
    public FragmentPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager);
    }
}
