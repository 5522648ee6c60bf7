package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AndroidX LinearLayoutManager under its short member names: Y first and a2 last
 * visible position, C the view at a position.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }

    public int Y() {
        return findFirstVisibleItemPosition();
    }

    public int a2() {
        return findLastVisibleItemPosition();
    }

    public View C(int position) {
        return findViewByPosition(position);
    }
}
