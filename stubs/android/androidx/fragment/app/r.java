package androidx.fragment.app;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Stand-in for AndroidX's fragment pager adapter (short name r): the support library's
 * FragmentPagerAdapter, which has no behavior flag; the flag is taken and not used.
 */
public abstract class r extends FragmentPagerAdapter {
    public r(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager);
    }
}
