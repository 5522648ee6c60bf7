package androidx.recyclerview.widget;

/** Stand-in for AndroidX PagerSnapHelper: the support library's one under the AndroidX name. */
public class PagerSnapHelper extends android.support.v7.widget.PagerSnapHelper {
}
