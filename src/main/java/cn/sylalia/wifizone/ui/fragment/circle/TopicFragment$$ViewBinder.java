/*
 * Connects TopicFragment's layout to its fields and click methods. bind looks up each view by id
 * in the source with findRequiredView, casts it into the matching fragment field, and for some
 * views installs a DebouncingOnClickListener that calls a fragment method. Views that only need a
 * click get no field. unbind sets every field that bind assigned back to null, so fragment code
 * that runs after it sees null views.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

/**
 * T is bounded by TopicFragment so subclasses can share this binder. The fields it writes have no
 * access modifier, which works because both classes sit in the same package.
 */
public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener has to be set on view before the
    // next findRequiredView reassigns it.
    View view;
    // findRequiredView fails during bind when the id is missing from the layout, and the quoted
    // text names the member that needed it in that error.
    view = finder.findRequiredView(source, R.id.frg_topic_gridview, "field 'listView'");
    target.listView = finder.castView(view, R.id.frg_topic_gridview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.panel_root, "field 'mPanelRoot'");
    target.mPanelRoot = finder.castView(view, R.id.panel_root, "field 'mPanelRoot'");
    // dialog_edit is both stored in mEdtTxt and wired to edtTxt, so its description names a field
    // and a method.
    view = finder.findRequiredView(source, R.id.dialog_edit, "field 'mEdtTxt' and method 'edtTxt'");
    target.mEdtTxt = finder.castView(view, R.id.dialog_edit, "field 'mEdtTxt'");
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables them, so a fast double tap runs edtTxt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtTxt();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_chat_talk_icon, "field 'edtMore' and method 'moreIcon'");
    // edtMore is declared as a plain View, so it is stored without castView.
    target.edtMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edt_more, "field 'layoutMore'");
    target.layoutMore = finder.castView(view, R.id.layout_edt_more, "field 'layoutMore'");
    view = finder.findRequiredView(source, R.id.layout_edt_pic, "field 'layoutPic'");
    target.layoutPic = finder.castView(view, R.id.layout_edt_pic, "field 'layoutPic'");
    view = finder.findRequiredView(source, R.id.layout_edt_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_edt_voice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.layout_edt_emoji, "field 'layoutEmoji'");
    target.layoutEmoji = finder.castView(view, R.id.layout_edt_emoji, "field 'layoutEmoji'");
    view = finder.findRequiredView(source, R.id.frg_publish_img_tips, "field 'txtImgTips'");
    target.txtImgTips = finder.castView(view, R.id.frg_publish_img_tips, "field 'txtImgTips'");
    view = finder.findRequiredView(source, R.id.frg_record_voice, "field 'myVoice'");
    target.myVoice = finder.castView(view, R.id.frg_record_voice, "field 'myVoice'");
    view = finder.findRequiredView(source, R.id.frg_record_start, "field 'mBtStart'");
    target.mBtStart = finder.castView(view, R.id.frg_record_start, "field 'mBtStart'");
    view = finder.findRequiredView(source, R.id.frg_record_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.frg_record_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.frg_record_play, "field 'mBtPlay' and method 'frg_record_play'");
    target.mBtPlay = finder.castView(view, R.id.frg_record_play, "field 'mBtPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_record_play();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_publish_img, "field 'picsList'");
    target.picsList = finder.castView(view, R.id.frg_publish_img, "field 'picsList'");
    // From here on the views serve only their click methods, so no field keeps them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.frg_chat_express_icon, "method 'emojiIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emojiIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_send, "method 'sentComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sentComment();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_record_delete, "method 'frg_record_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_record_delete();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_add_pic, "method 'setPicUI'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPicUI();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_add_camera, "method 'setCameraUI'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCameraUI();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_add_voice, "method 'setVoiceUI'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceUI();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on their views.
    target.listView = null;
    target.mPanelRoot = null;
    target.mEdtTxt = null;
    target.edtMore = null;
    target.layoutMore = null;
    target.layoutPic = null;
    target.layoutVoice = null;
    target.layoutEmoji = null;
    target.txtImgTips = null;
    target.myVoice = null;
    target.mBtStart = null;
    target.mTvTips = null;
    target.mBtPlay = null;
    target.picsList = null;
  }
}
