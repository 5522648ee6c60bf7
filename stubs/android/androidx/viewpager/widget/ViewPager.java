package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for AndroidX ViewPager: the support library's ViewPager under the AndroidX name. */
public class ViewPager extends android.support.v4.view.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
