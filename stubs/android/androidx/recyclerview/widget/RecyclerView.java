package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for AndroidX RecyclerView under its short member names: the support library's
 * RecyclerView. n1 scrolls to a position, k adds a scroll listener.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void n1(int position) {
        scrollToPosition(position);
    }

    public void k(u listener) {
        addOnScrollListener(listener);
    }

    /** Scroll listener: a on a state change, b on a scroll. */
    public abstract static class u extends OnScrollListener {
        public void a(RecyclerView recyclerView, int newState) {}

        public void b(RecyclerView recyclerView, int dx, int dy) {}

        @Override
        public void onScrollStateChanged(android.support.v7.widget.RecyclerView view, int newState) {
            a((RecyclerView) view, newState);
        }

        @Override
        public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
            b((RecyclerView) view, dx, dy);
        }
    }

    /** Adapter: u sets stable ids, i tells that the data changed. */
    public abstract static class Adapter<VH extends ViewHolder>
            extends android.support.v7.widget.RecyclerView.Adapter<VH> {
        public void u(boolean hasStableIds) {
            setHasStableIds(hasStableIds);
        }

        public void i() {
            notifyDataSetChanged();
        }
    }
}
