/*
 * A text-only pull-to-refresh header: the swipe layout calls its trigger methods while pulling and
 * refreshing, and each call swaps the single line of text.
 */
package com.eldaria.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * SwipeToLoadLayout 的下拉刷新头:一行提示文字。
 */
public class HeaderView extends TextView implements SwipeRefreshTrigger, SwipeTrigger {

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public void onRefresh() {
        setText("正在刷新...");
    }

    @Override
    public void onPrepare() {
        setText("下拉刷新");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // When the pull reaches the header's own height, for example 160 px against 150, the text
        // asks for release; after completion the finished text stays until reset.
        if (!isComplete) {
            setText(Math.abs(y) >= getHeight() ? "释放立即刷新" : "下拉刷新");
        }
    }

    /**
     * Release leaves the text alone; onRefresh sets the next one.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("刷新完成");
    }

    @Override
    public void onReset() {
        setText("下拉刷新");
    }
}
