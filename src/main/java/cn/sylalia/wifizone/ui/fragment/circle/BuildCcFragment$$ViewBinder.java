/*
 * Connects a BuildCcFragment to its layout. bind looks up each required view by id and stores the
 * Wi-Fi name and address labels, the background and head images and the two edit fields. It also
 * sets debounced click listeners that call the fragment's hideEdit, headPic, address, agreement,
 * buildCc and bgPic methods. A missing id makes findRequiredView fail with the quoted field or
 * method description. unbind clears the six field references but leaves the listeners in place.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.sylalia.wifizone.R;

public class BuildCcFragment$$ViewBinder<T extends cn.sylalia.wifizone.ui.fragment.circle.BuildCcFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_build_cc_wifiname, "field 'txtWifiName'");
        target.txtWifiName = finder.castView(view, R.id.frg_build_cc_wifiname, "field 'txtWifiName'");
        view = finder.findRequiredView(source, R.id.frg_build_cc_addr_txt, "field 'addrTxt'");
        target.addrTxt = finder.castView(view, R.id.frg_build_cc_addr_txt, "field 'addrTxt'");
        // The background image is both a field and a click target: tapping it calls hideEdit to
        // dismiss the keyboard.
        view = finder.findRequiredView(source, R.id.frg_build_cc_bg, "field 'imgBg' and method 'hideEdit'");
        target.imgBg = finder.castView(view, R.id.frg_build_cc_bg, "field 'imgBg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.hideEdit();
            }
        });
        // Likewise the head image is stored, and tapping it starts the picture choice for the head
        // slot.
        view = finder.findRequiredView(source, R.id.frg_build_cc_head, "field 'imgHead' and method 'headPic'");
        target.imgHead = finder.castView(view, R.id.frg_build_cc_head, "field 'imgHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.headPic();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_build_cc_edt_name, "field 'edtName'");
        target.edtName = finder.castView(view, R.id.frg_build_cc_edt_name, "field 'edtName'");
        view = finder.findRequiredView(source, R.id.frg_build_cc_edt_desc, "field 'edtDesc'");
        target.edtDesc = finder.castView(view, R.id.frg_build_cc_edt_desc, "field 'edtDesc'");
        // The address row, the agreement link, the build button and the background setter only
        // take clicks and are kept in no field.
        view = finder.findRequiredView(source, R.id.frg_build_cc_addr_layout, "method 'address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.address();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_build_cc_agree, "method 'agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.agreement();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_build_cc_build, "method 'buildCc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.buildCc();
            }
        });
        view = finder.findRequiredView(source, R.id.frg_build_cc_bg_set, "method 'bgPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.bgPic();
            }
        });
    }

    /**
     * Nulling the fields drops the fragment's view references, while the listeners set in bind
     * still point at the target.
     */
    @Override public void unbind(T target) {
        target.txtWifiName = null;
        target.addrTxt = null;
        target.imgBg = null;
        target.imgHead = null;
        target.edtName = null;
        target.edtDesc = null;
    }
}
