package cn.sylalia.wifizone.widget.ninegrid;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Supplies the cells of a NineGridlayout.
 */
public abstract class NineGridAdapter {

    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    /**
     * @param view the cell shown at this position before, to be reused, or null
     */
    public abstract View getView(int i, View view);
}
