package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for AndroidX CardView: the support library's CardView under the AndroidX name. */
public class CardView extends android.support.v7.widget.CardView {
    /**
     * Only this two-argument constructor exists here, while AndroidX CardView also has one- and
     * three-argument ones.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
