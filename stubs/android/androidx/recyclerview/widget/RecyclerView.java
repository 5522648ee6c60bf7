package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for AndroidX RecyclerView: the support library's RecyclerView under the AndroidX name. */
public class RecyclerView extends android.support.v7.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scroll listener whose callbacks get the list under its AndroidX type. */
    public abstract static class OnScrollListener
            extends android.support.v7.widget.RecyclerView.OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView view, int newState) {
            onScrollStateChanged((RecyclerView) view, newState);
        }

        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
            onScrolled((RecyclerView) view, dx, dy);
        }
    }
}
