/*
 * Connects the chat settings screen's inflated views to the fragment's fields and click handlers.
 * bind looks up each view by its resource id in the given source, casts it to the field's declared
 * type and stores it on the target. For clickable views it also installs a listener that calls the
 * matching target method. unbind drops the same field references. bind has to run before any field
 * is read; a missing id or a wrong view type makes its lookup throw instead of leaving the field
 * null.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed to SetChatFragment or a subclass. It assigns the target's fields and calls its handler
 * methods directly, so renaming any of them, or making one private, breaks this class at compile
 * time.
 */
public class SetChatFragment$$ViewBinder<T extends SetChatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each description string only appears in
   * the error raised when an id is missing or has the wrong type, so it names the field or method
   * being bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The member strip is looked up unconditionally, although the fragment hides it for one-to-one
    // chats, so the id must exist in the layout for both chat types.
    view = finder.findRequiredView(source, R.id.frg_set_chat_member_layout, "field 'mLayoutmemberLayout'");
    target.mLayoutmemberLayout = finder.castView(view, R.id.frg_set_chat_member_layout, "field 'mLayoutmemberLayout'");
    // Each of the eight member avatars gets a field and its own click forwarder; slot n calls the
    // handler that reads index n-1 from the fragment's member list.
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img1, "field 'mCircleImg1' and method 'layout_circle_chat_member_head_img1'");
    target.mCircleImg1 = finder.castView(view, R.id.layout_circle_chat_member_head_img1, "field 'mCircleImg1'");
    // ButterKnife's debouncing listener ignores clicks that follow an accepted one until a queued
    // re-enable step has run on the main thread, so a fast double tap fires the handler once. The
    // clicked view p0 is unused because each handler already knows its slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img1();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img2, "field 'mCircleImg2' and method 'layout_circle_chat_member_head_img2'");
    target.mCircleImg2 = finder.castView(view, R.id.layout_circle_chat_member_head_img2, "field 'mCircleImg2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img2();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img3, "field 'mCircleImg3' and method 'layout_circle_chat_member_head_img3'");
    target.mCircleImg3 = finder.castView(view, R.id.layout_circle_chat_member_head_img3, "field 'mCircleImg3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img3();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img4, "field 'mCircleImg4' and method 'layout_circle_chat_member_head_img4'");
    target.mCircleImg4 = finder.castView(view, R.id.layout_circle_chat_member_head_img4, "field 'mCircleImg4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img4();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img5, "field 'mCircleImg5' and method 'layout_circle_chat_member_head_img5'");
    target.mCircleImg5 = finder.castView(view, R.id.layout_circle_chat_member_head_img5, "field 'mCircleImg5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img5();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img6, "field 'mCircleImg6' and method 'layout_circle_chat_member_head_img6'");
    target.mCircleImg6 = finder.castView(view, R.id.layout_circle_chat_member_head_img6, "field 'mCircleImg6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img6();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img7, "field 'mCircleImg7' and method 'layout_circle_chat_member_head_img7'");
    target.mCircleImg7 = finder.castView(view, R.id.layout_circle_chat_member_head_img7, "field 'mCircleImg7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img7();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_head_img8, "field 'mCircleImg8' and method 'layout_circle_chat_member_head_img8'");
    target.mCircleImg8 = finder.castView(view, R.id.layout_circle_chat_member_head_img8, "field 'mCircleImg8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_circle_chat_member_head_img8();
      }
    });
    // The eight name labels are fields only, with no listener. They pair by index with the avatars
    // above, and the fragment's slot filling depends on that pairing.
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name1, "field 'mCircleName1'");
    target.mCircleName1 = finder.castView(view, R.id.layout_circle_chat_member_name1, "field 'mCircleName1'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name2, "field 'mCircleName2'");
    target.mCircleName2 = finder.castView(view, R.id.layout_circle_chat_member_name2, "field 'mCircleName2'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name3, "field 'mCircleName3'");
    target.mCircleName3 = finder.castView(view, R.id.layout_circle_chat_member_name3, "field 'mCircleName3'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name4, "field 'mCircleName4'");
    target.mCircleName4 = finder.castView(view, R.id.layout_circle_chat_member_name4, "field 'mCircleName4'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name5, "field 'mCircleName5'");
    target.mCircleName5 = finder.castView(view, R.id.layout_circle_chat_member_name5, "field 'mCircleName5'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name6, "field 'mCircleName6'");
    target.mCircleName6 = finder.castView(view, R.id.layout_circle_chat_member_name6, "field 'mCircleName6'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name7, "field 'mCircleName7'");
    target.mCircleName7 = finder.castView(view, R.id.layout_circle_chat_member_name7, "field 'mCircleName7'");
    view = finder.findRequiredView(source, R.id.layout_circle_chat_member_name8, "field 'mCircleName8'");
    target.mCircleName8 = finder.castView(view, R.id.layout_circle_chat_member_name8, "field 'mCircleName8'");
    // Written only once the group member request succeeds.
    view = finder.findRequiredView(source, R.id.frg_set_chat_member_number_text, "field 'mMemberNumberText'");
    target.mMemberNumberText = finder.castView(view, R.id.frg_set_chat_member_number_text, "field 'mMemberNumberText'");
    // The group image and the user avatar both get a field and a click forwarder. The fragment
    // shows only one of them, depending on chat type, yet bind needs both ids present.
    view = finder.findRequiredView(source, R.id.frg_set_chat_circle_img, "field 'mIvCircleImg' and method 'frg_set_chat_circle_img'");
    target.mIvCircleImg = finder.castView(view, R.id.frg_set_chat_circle_img, "field 'mIvCircleImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_chat_circle_img();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_chat_user_img, "field 'mCvUserImg' and method 'frg_set_chat_user_img'");
    target.mCvUserImg = finder.castView(view, R.id.frg_set_chat_user_img, "field 'mCvUserImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_chat_user_img();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_chat_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.frg_set_chat_name, "field 'mTvName'");
    // The exit label is hidden for one-to-one chats, so in practice its handler is reached only
    // from a group chat.
    view = finder.findRequiredView(source, R.id.frg_set_chat_exit, "field 'mTvExit' and method 'frg_set_chat_exit'");
    target.mTvExit = finder.castView(view, R.id.frg_set_chat_exit, "field 'mTvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_chat_exit();
      }
    });
    // The switch is bound as a field only; the fragment attaches its check listener itself, after
    // restoring the stored setting.
    view = finder.findRequiredView(source, R.id.frg_set_chat_sound, "field 'mStSound'");
    target.mStSound = finder.castView(view, R.id.frg_set_chat_sound, "field 'mStSound'");
    // These two views get click listeners but no field, so the fragment keeps no reference to them
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.frg_set_chat_clear_record, "method 'frg_set_chat_clear_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_chat_clear_record();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_chat_member_number, "method 'frg_set_chat_member_number'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.frg_set_chat_member_number();
      }
    });
  }

  /**
   * Nulls the 23 view fields set in bind, so the fragment stops referencing the old view tree. The
   * click listeners installed in bind are not removed here; after unbind, reading any of these
   * fields gives null.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutmemberLayout = null;
    target.mCircleImg1 = null;
    target.mCircleImg2 = null;
    target.mCircleImg3 = null;
    target.mCircleImg4 = null;
    target.mCircleImg5 = null;
    target.mCircleImg6 = null;
    target.mCircleImg7 = null;
    target.mCircleImg8 = null;
    target.mCircleName1 = null;
    target.mCircleName2 = null;
    target.mCircleName3 = null;
    target.mCircleName4 = null;
    target.mCircleName5 = null;
    target.mCircleName6 = null;
    target.mCircleName7 = null;
    target.mCircleName8 = null;
    target.mMemberNumberText = null;
    target.mIvCircleImg = null;
    target.mCvUserImg = null;
    target.mTvName = null;
    target.mTvExit = null;
    target.mStSound = null;
  }
}
