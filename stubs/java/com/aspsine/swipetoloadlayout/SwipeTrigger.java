// Stand-in for SwipeToLoadLayout's SwipeTrigger (library not served by any registry): state callbacks of header/footer.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
