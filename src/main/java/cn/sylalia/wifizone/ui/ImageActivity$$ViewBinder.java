/*
 * Binds ImageActivity's image pager and page counter text by id, failing if either view is
 * missing, and nulls both fields on unbind.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;

public class ImageActivity$$ViewBinder<T extends ImageActivity> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.aty_image_pager, "field 'mPager'");
		target.mPager = finder.castView(view, R.id.aty_image_pager, "field 'mPager'");
		view = finder.findRequiredView(source, R.id.aty_image_txt, "field 'mTxt'");
		target.mTxt = finder.castView(view, R.id.aty_image_txt, "field 'mTxt'");
	}

	@Override public void unbind(T target)
	{
		target.mPager = null;
		target.mTxt = null;
	}
}
