/*
 * Fills the four view fields of the circle row holder. bind finds each view by id in the row and
 * casts it, failing with the field name if one is missing; unbind nulls them. The adapter's click
 * handler switches on the id used here for mLayout.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class HonorCircleAdaper$ViewHolder$$ViewBinder<T extends HonorCircleAdaper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_common_circle_item, "field 'mLayout'");
    target.mLayout = (LinearLayout) finder.castView(view, R.id.layout_common_circle_item, "field 'mLayout'");
    view = (View) finder.findRequiredView(source, R.id.commom_circle_img, "field 'circleImg'");
    target.circleImg = (ImageView) finder.castView(view, R.id.commom_circle_img, "field 'circleImg'");
    view = (View) finder.findRequiredView(source, R.id.commom_circle_name, "field 'circleName'");
    target.circleName = (TextView) finder.castView(view, R.id.commom_circle_name, "field 'circleName'");
    view = (View) finder.findRequiredView(source, R.id.commom_circle_desc, "field 'circleDesc'");
    target.circleDesc = (TextView) finder.castView(view, R.id.commom_circle_desc, "field 'circleDesc'");
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.circleImg = null;
    target.circleName = null;
    target.circleDesc = null;
  }
}
