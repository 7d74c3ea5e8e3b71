/*
 * Binds ClipImageActivity's clip layout field and wires its confirm and cancel buttons to
 * debounced listeners that call aty_clip_image_enter and aty_clip_image_cancel; unbind clears only
 * mCilpLayout.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class ClipImageActivity$$ViewBinder<T extends ClipImageActivity> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.aty_clip_image_layout, "field 'mCilpLayout'");
		target.mCilpLayout = finder.castView(view, R.id.aty_clip_image_layout, "field 'mCilpLayout'");
		// The button views are also looked up as required, so a layout missing either id fails
		// binding instead of leaving a handler unattached.
		view = finder.findRequiredView(source, R.id.aty_clip_image_enter, "method 'aty_clip_image_enter'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.aty_clip_image_enter();
			}
		});
		view = finder.findRequiredView(source, R.id.aty_clip_image_cancel, "method 'aty_clip_image_cancel'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.aty_clip_image_cancel();
			}
		});
	}

	@Override public void unbind(T target)
	{
		target.mCilpLayout = null;
	}
}
