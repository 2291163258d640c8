// Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger: the child implementing it is the load-more footer.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
