/*
 * Fills an about screen with two views. The underlined agreement label, when tapped, packs a
 * title, WifiSDK.urlAgreement and the FrgUtil.Frg_web value into a Bundle for runNext. The version
 * line is built from SystemHelp's version name.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.SystemHelp;

public class SetAboutFragment extends BaseFragment {


    @Bind(R.id.frg_set_about_version)
    TextView txtVersion;

    @Bind(R.id.frg_set_about_agreement)
    TextView txtAgreement;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_set_about;
    }

    @Override
    protected void initUI() {
        // Html.fromHtml turns the u tag into an underline span, so the label renders underlined.
        txtAgreement.setText(Html.fromHtml("<u>用户协议</u>"));
        txtAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebFragment(v);
            }
        });
        // Any exception while reading the version name is printed and swallowed, which leaves
        // txtVersion with its layout text.
        try {
            txtVersion.setText(String.format("WiFi圈 %s", SystemHelp.get().getVersionName()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    final void goWebFragment(View view) {
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", "WIFI圈协议");
        args.putString("URL", WifiSDK.urlAgreement);
        args.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
        runNext(getActivity(), args, 0);
    }
}
