package androidx.recyclerview.widget;

import android.support.v7.widget.PagerSnapHelper;

/** Stand-in for AndroidX's page snap helper (short name j_2): b attaches it to a list. */
public class j_2 extends PagerSnapHelper {
    public void b(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
