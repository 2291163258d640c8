// Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger: the child implementing it is the refresh header.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
