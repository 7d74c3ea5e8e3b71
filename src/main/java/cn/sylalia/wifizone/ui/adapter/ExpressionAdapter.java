/*
 * Each cell is a square ImageView of 36 dp whose image is looked up at run time by the item's
 * drawable name, reusing the recycled cell when there is one.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One cell per drawable name (ee_1..ee_35, delete_expression), showing that drawable.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Converts 36 dp to pixels; at density 1.5 this is 54 px, with any fraction dropped by
            // the int cast.
            int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // The cast holds because this adapter creates only ImageViews as cells.
            imageView = (ImageView) convertView;
        }
        // Resolves the item string as a drawable name in this package; getIdentifier returns 0
        // when no drawable has that name.
        int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName());
        imageView.setImageResource(resId);
        return imageView;
    }
}
