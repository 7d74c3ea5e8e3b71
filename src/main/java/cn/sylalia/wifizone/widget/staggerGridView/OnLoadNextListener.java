package cn.sylalia.wifizone.widget.staggerGridView;

/**
 * Callbacks of PageStaggeredGridView: the next page is wanted, or the list moved up or down.
 */
public interface OnLoadNextListener {
    void onLoadNext();

    void onScorllUp();

    void onScorllDown();
}
