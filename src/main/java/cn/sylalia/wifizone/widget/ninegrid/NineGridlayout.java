/*
 * Arranges the cells a NineGridAdapter supplies into rows of three equal squares with a 4 dp gap
 * between them. setAdapter brings the children into line with the adapter's count, offers each
 * existing child back for reuse, and gives each cell a click handler that passes its index on.
 * onMeasure gives every child the same square size, worked out from the width, and fits the height
 * to the rows. onLayout places the children left to right and top to bottom at that size.
 */
package cn.sylalia.wifizone.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the adapter's cells as squares, three to a row. The cells are direct children, and a
 * tap reports the cell and its index.
 */
public class NineGridlayout extends ViewGroup {

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    private static final int COLUMNS = 3;

    private NineGridAdapter mAdapter;
    private OnItemClickListerner mListener;
    private int mGap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 4 dp to pixels, truncated; for example, a density of 2.75 gives 11.
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        mListener = listener;
    }

    public void setAdapter(NineGridAdapter adapter) {
        mAdapter = adapter;
        int count = adapter.getCount();
        // Cells already present are handed back to the adapter for reuse; extra ones are dropped.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.getView(i, old);
            // A new view replaces the old one at the same index, while a reused view is left in
            // place.
            if (cell != old) {
                if (old != null) removeViewAt(i);
                addView(cell, i, generateDefaultLayoutParams());
            }
            final int position = i;
            // The index is captured for each cell, so a later setAdapter that reuses this view
            // replaces its handler with the new position.
            cell.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(v, position);
            });
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private int getCellSize(int width) {
        // Example: with a width of 300, no padding and a gap of 4, this gives (300 - 8) / 3 = 97,
        // and integer division leaves 1 px unused.
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // When the parent sets no width limit, the screen width is used instead.
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cell = getCellSize(width);
        int count = getChildCount();
        // Rounds up: 5 cells give 2 rows, and 0 cells give 0 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Example: 2 rows of 97 with a gap of 4 give a height of 198; with no rows the height is
        // zero rather than a negative gap.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
