package cn.sylalia.wifizone.widget.staggerGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A paged list with a LoadingFooter. Reaching the last row while the footer is Idle switches it
 * to Loading and asks the listener for the next page; the caller then sets Idle or TheEnd.
 */
public class PageStaggeredGridView extends ListView implements AbsListView.OnScrollListener {

    private LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;
    private int mLastFirstItem;

    public PageStaggeredGridView(Context context) {
        this(context, null);
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageStaggeredGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingFooter = new LoadingFooter(context);
        addFooterView(mLoadingFooter.getView(), null, false);
        super.setOnScrollListener(this);
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    public void setState(LoadingFooter.State state) {
        mLoadingFooter.setState(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mLoadNextListener == null) return;
        if (firstVisibleItem > mLastFirstItem) {
            mLoadNextListener.onScorllDown();
        } else if (firstVisibleItem < mLastFirstItem) {
            mLoadNextListener.onScorllUp();
        }
        mLastFirstItem = firstVisibleItem;
        // The footer is the last row, so seeing it means the end of the loaded rows is shown.
        if (mLoadingFooter.getState() == LoadingFooter.State.Idle && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            mLoadNextListener.onLoadNext();
        }
    }
}
