/*
 * Connects ActiveWifiActivity's layout to its members: bind resolves the SSID label into wifiName
 * and attaches debounced click listeners to three buttons that call wifiSet, buildCircle and
 * bindCircle on the target.
 */
package cn.sylalia.wifizone.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class ActiveWifiActivity$$ViewBinder<T extends ActiveWifiActivity> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails binding when an id is absent from source, so the layout must
		// contain all four views; the quoted text names the target in that error.
		view = finder.findRequiredView(source, R.id.frg_active_name, "field 'wifiName'");
		target.wifiName = finder.castView(view, R.id.frg_active_name, "field 'wifiName'");
		view = finder.findRequiredView(source, R.id.frg_active_wifi_set, "method 'wifiSet'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.wifiSet();
			}
		});
		view = finder.findRequiredView(source, R.id.frg_active_wifi_add, "method 'buildCircle'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.buildCircle();
			}
		});
		view = finder.findRequiredView(source, R.id.frg_active_wifi_bind, "method 'bindCircle'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.bindCircle();
			}
		});
	}

	/**
	 * Only wifiName is cleared here; the click listeners stay attached to their views.
	 */
	@Override public void unbind(T target)
	{
		target.wifiName = null;
	}
}
