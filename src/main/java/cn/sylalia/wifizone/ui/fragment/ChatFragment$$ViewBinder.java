/*
 * Wires a ChatFragment to its views and click handlers. bind looks up each view by resource id in
 * source through the finder and stores it in the matching fragment field, casting it where the
 * field has a narrower type. It also attaches click listeners that forward to the fragment's
 * handler methods. unbind later clears the same eleven fields so the fragment stops holding those
 * views, but it leaves the listeners set on the views in place. Every lookup is required, so bind
 * must run after the layout that holds all these ids exists.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// castView narrows the found View to the field's declared type, here AudioRecorderButton,
		// and the id and description are passed so a failure can name the field.
		view = (View) finder.findRequiredView(source, R.id.frg_chat_talk_btn, "field 'mTalkBtn'");
		target.mTalkBtn = finder.castView(view, R.id.frg_chat_talk_btn, "field 'mTalkBtn'");
		// mEditLayout is declared as a plain View, so the found view is assigned without a cast.
		view = (View) finder.findRequiredView(source, R.id.frg_chat_edit_layout, "field 'mEditLayout'");
		target.mEditLayout = view;
		view = (View) finder.findRequiredView(source, R.id.frg_chat_edit_icon, "field 'mEditIcon' and method 'onChatEdit'");
		target.mEditIcon = view;
		// DebouncingOnClickListener ignores a click that arrives right after another one, so rapid
		// taps run onChatEdit only once; the same wrapper guards every handler below.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatEdit();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_talk_icon, "field 'mTalkIcon' and method 'onChatTalk'");
		target.mTalkIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatTalk();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_more_icon, "field 'mMoreIcon' and method 'onChatMore'");
		target.mMoreIcon = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatMore();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_send, "field 'mBtnSend' and method 'onChatSend'");
		target.mBtnSend = finder.castView(view, R.id.frg_chat_send, "field 'mBtnSend'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatSend();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_edit_text, "field 'mEditTxt'");
		target.mEditTxt = finder.castView(view, R.id.frg_chat_edit_text, "field 'mEditTxt'");
		view = (View) finder.findRequiredView(source, R.id.frg_chat_list, "field 'mList'");
		target.mList = finder.castView(view, R.id.frg_chat_list, "field 'mList'");
		view = (View) finder.findRequiredView(source, R.id.frg_chat_express_layout, "field 'mExpressLayout'");
		target.mExpressLayout = finder.castView(view, R.id.frg_chat_express_layout, "field 'mExpressLayout'");
		view = (View) finder.findRequiredView(source, R.id.frg_chat_more_layout, "field 'mMoreLayout'");
		target.mMoreLayout = finder.castView(view, R.id.frg_chat_more_layout, "field 'mMoreLayout'");
		view = (View) finder.findRequiredView(source, R.id.frg_chat_express_pager, "field 'mExpressPager'");
		target.mExpressPager = finder.castView(view, R.id.frg_chat_express_pager, "field 'mExpressPager'");
		// The emoji, album and camera buttons get only a listener and no field, which is why
		// unbind has nothing to clear for them.
		view = (View) finder.findRequiredView(source, R.id.frg_chat_express_icon, "method 'onExpress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onExpress();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_phone, "method 'onChatPhone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatPhone();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.frg_chat_camera, "method 'onChatCamera'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onChatCamera();
			}
		});
	}

	/**
	 * Clears only the fields bind assigned; the views keep their click listeners, which still
	 * reference the fragment through target.
	 */
	@Override
	public void unbind(T target) {
		target.mTalkBtn = null;
		target.mEditLayout = null;
		target.mEditIcon = null;
		target.mTalkIcon = null;
		target.mMoreIcon = null;
		target.mBtnSend = null;
		target.mEditTxt = null;
		target.mList = null;
		target.mExpressLayout = null;
		target.mMoreLayout = null;
		target.mExpressPager = null;
	}
}
