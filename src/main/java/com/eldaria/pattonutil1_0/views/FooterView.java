/*
 * A text-only load-more footer: the swipe layout calls its trigger methods during a pull and a
 * load, and each call swaps the single line of text.
 */
package com.eldaria.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * SwipeToLoadLayout 的上拉加载尾:一行提示文字。
 */
public class FooterView extends TextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    @Override
    public void onLoadMore() {
        setText("正在加载...");
    }

    @Override
    public void onPrepare() {
        setText("上拉加载更多");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the pull distance reaches the footer's own height, for example 160 px against 150,
        // the text asks the user to release; after completion the finished text is kept.
        if (!isComplete) {
            setText(Math.abs(y) >= getHeight() ? "释放立即加载" : "上拉加载更多");
        }
    }

    /**
     * Nothing changes on release; onLoadMore sets the next text.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("加载完成");
    }

    @Override
    public void onReset() {
        setText("上拉加载更多");
    }
}
