package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX LinearLayoutManager: the support library's one under the AndroidX name. */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    /**
     * Only this vertical, non-reversed constructor exists here, while AndroidX also takes an
     * orientation and a reverse flag.
     */
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
