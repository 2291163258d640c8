// Stand-in for RollViewPager's RollPagerView (not served by any registry): a ViewPager with a hint view at its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private HintView hintView;

    /**
     * Custom XML attributes are not read and no timer is started, so pages change only by swiping,
     * while RollViewPager's own view rolls them on at a play delay.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = realCount();
                if (hintView != null && count > 0) hintView.setCurrent(position % count);
            }
        });
        setHintView(new ColorPointHintView(context, Color.WHITE, Color.GRAY));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        // a looping adapter starts in the middle (a multiple of the real count) to be swiped both ways
        if (adapter instanceof LoopPagerAdapter) pager.setCurrentItem(adapter.getCount() / 2, false);
        setHintView(hintView);
    }

    public void setHintView(HintView hint) {
        if (hintView != null) removeView((View) hintView);
        hintView = hint;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView((View) hint, lp);
        hint.initView(realCount());
        if (realCount() > 0) hint.setCurrent(pager.getCurrentItem() % realCount());
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) return 0;
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }
}
