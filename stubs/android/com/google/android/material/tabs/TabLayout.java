package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for Material's TabLayout: the support design library's TabLayout under the Material name. */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
