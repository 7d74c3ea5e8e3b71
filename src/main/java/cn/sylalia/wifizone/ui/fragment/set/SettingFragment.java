/*
 * Settings screen that shows the app version and clears Glide's image caches after a confirmation.
 * It opens the about, notification, permission and feedback pages through runNext, and logs the
 * user out. Clearing and logout both show the shared DialogHelp progress dialog first, then close
 * it from a callback on the main thread.
 */
package cn.sylalia.wifizone.ui.fragment.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.ui.LoginActivity;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.base.BaseFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.SystemHelp;

import com.bumptech.glide.Glide;

/**
 * 设置 配置
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.frg_setting_about_version)
    TextView txtVersion;
    @Bind(R.id.frg_setting_clear)
    RelativeLayout clearLayout;


    @Override
    protected int getLayoutID() {
        return R.layout.frg_setting;
    }

    @Override
    protected void initUI() {
        // The binder attaches no listener to clearLayout, so its confirmation click is set here,
        // and the field must already be bound.
        clearLayout.setOnClickListener(this::clearTips);

        try {
            // The empty-string prefix turns the returned name into text; if reading it throws, the
            // label keeps its layout text.
            txtVersion.setText("" + SystemHelp.get().getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearTips(View v) {
        showTips(clearLayout, "是否要清理缓存?", this::clear);
    }

    private void clear(View v) {
        DialogHelp.get().showDailog(getActivity());
        // Glide clears its memory cache on the main thread and its disk cache off it; delay then
        // closes the progress dialog and reports completion.
        Context context = getActivity().getApplicationContext();
        Glide.get(context).clearMemory();
        // The Handler is created on the click's UI thread, so the worker's post runs delay there,
        // where the dialog and tips may be touched.
        Handler handler = new Handler();
        new Thread(() -> {
            Glide.get(context).clearDiskCache();
            handler.post(this::delay);
        }).start();
    }

    private void delay() {
        DialogHelp.get().closeDailog();
        showTips(clearLayout, "清除完成", null);

    }

    /**
     * 关于
     */
    @OnClick(R.id.frg_setting_about)
    public void setAbout() {
        Bundle bundle = new Bundle();
        // KEY_VALUE carries the FrgUtil value of the page to open; the feedback page also adds a
        // title and URL.
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_about.getValue());
        runNext(getActivity(), bundle, 0);
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.frg_setting_opinion)
    public void setOpinion() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", "意见反馈");
        // The SSID is appended straight to the base URL, with no separator.
        bundle.putString("URL", WifiSDK.urlOpinion + DataManager.get().getSsid());
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
        runNext(getActivity(), bundle, 0);
    }

    /**
     * 消息提醒
     */
    @OnClick(R.id.frg_setting_new_msg)
    public void setNewMsg() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_new_msg.getValue());
        runNext(getActivity(), bundle, 0);

    }

    /**
     * 权限
     */
    @OnClick(R.id.frg_setting_private)
    public void setPrivate() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_private.getValue());
        runNext(getActivity(), bundle, 0);
    }


    /**
     * 退出
     */
    @OnClick(R.id.frg_set_personal_exit)
    public void exit() {
        // this::exit resolves to the private exit(View) overload, the same callback shape as
        // clear, so this method only asks for confirmation.
        showTips(clearLayout, "确定退出当前账号吗?", this::exit);
    }

    private void exit(View view) {
        DialogHelp.get().showDailog(getActivity());
        // Logout runs 1.5 seconds after the dialog appears. MainActivity is finished before
        // LoginActivity starts with EXIT set to 1, and this fragment's activity is finished a
        // second after that.
        new Handler().postDelayed(() -> {
            DataManager.get().logout();

            MainActivity.instance.finish();
            DialogHelp.get().closeDailog();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("EXIT", 1);
            startActivity(intent);

            new Handler().postDelayed(() -> getActivity().finish(), 1000);
        }, 1500);
    }
}
