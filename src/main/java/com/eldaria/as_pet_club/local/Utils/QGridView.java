/*
 * GridView that measures to the full height of its content, so it can be placed inside a scrolling
 * parent.
 */
package com.eldaria.as_pet_club.local.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public  class QGridView extends GridView {

    public QGridView(Context context) {
        super(context);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, and
     * AT_MOST lets the grid take the height of all its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度按内容完全展开,不在内部滚动
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
