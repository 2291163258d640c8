// Stand-in for RollViewPager's HintView (com.jude.rollviewpager, not served by any registry): shows which page is current.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
