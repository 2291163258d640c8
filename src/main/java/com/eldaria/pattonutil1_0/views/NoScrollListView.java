/*
 * Lets the list take the full height of its rows.
 */
package com.eldaria.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按内容完全展开的 ListView,可放在 ScrollView 里。
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is the largest size a MeasureSpec's 30-bit size field holds; AT_MOST then lets
        // the list grow to fit all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
