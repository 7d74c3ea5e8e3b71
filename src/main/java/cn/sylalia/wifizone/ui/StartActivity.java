/*
 * Decides where the app goes at launch. Saved ssid and user id are read from preferences: with
 * both present the login is checked through WifiSDK, otherwise LoginActivity is opened for a
 * result. After a good login, checkNet picks the next screen. With no network, cached login data
 * is loaded and MainActivity opens. On Wi-Fi, the circle of the current ssid is queried:
 * ActiveWifiActivity opens when its id is 0, MainActivity otherwise. On any other network,
 * MainActivity opens. runActivity keeps this screen up for at least nTimeMin after mCurrTime, and
 * DelayFinish closes it nTimeMin after a forward jump.
 */
package cn.sylalia.wifizone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.CheckWifiModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.log.MsgOut;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.utils.NetworkState;
import cn.sylalia.wifizone.utils.SPUtils;

import com.squareup.okhttp.Request;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

    /**
     * Minimum time the start screen stays visible before navigating, also used as the delay before
     * finishing.
     */
    private static final long nTimeMin = 1200; // 毫秒
    /**
     * Reference point for that minimum; reset when login returns so the window restarts from then.
     */
    private long mCurrTime; // 当前开启时间

    /**
     * Request code for LoginActivity; onActivityResult matches on it to continue the start flow.
     */
    private static final int RESULT_LOGIN = 50;
    /**
     * 页面控件
     */
    @Bind(R.id.aty_start_layout)
    RelativeLayout layout; // 根布局

    /**
     * 数据源
     */
    private String ssid, user_id; // 客户端当前连接ssid, 用户唯一标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_start);
        ButterKnife.bind(this);
        // Recorded before any network call so runActivity can measure how long the screen has been
        // shown.
        mCurrTime = System.currentTimeMillis();
        ssid = (String) SPUtils.get(this, "KEY_SSID", "");
        user_id = (String) SPUtils.get(this, "KEY_USER_ID", "");
        // Must run after ssid and user_id are loaded, since it branches on both.
        checkIsLogin();
    }

    /**
     * 检测是否之前登录过
     */
    private void checkIsLogin() {
        // Both values are required; if either is empty or missing, the user is sent to the login
        // screen.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(user_id)) {
            runLoginSdk(ssid, user_id);
        } else {
            runActivity(LoginActivity.class, RESULT_LOGIN);
        }
    }

    /**
     * 检测用户信息
     */
    private void runLoginSdk(String ssid, String accountId) {
        // A request failure still continues to checkNet, so the launch carries on with whatever
        // login data DataManager already has.
        WifiSDK.get().isLogin(ssid, accountId, new OkHttpClientManager.ResultCallback<LoginModel>() {

            @Override
            public void onError(Request request, Exception e) {
                checkNet();
            }

            @Override
            public void onResponse(LoginModel response) {
                // Error code 0 counts as a valid login and is saved before the network check; any
                // other code sends the user to log in again.
                if (response.getError_code() == 0) {
                    DataManager.get().savaLogin(response);
                    checkNet();
                } else {
                    runActivity(LoginActivity.class, RESULT_LOGIN);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login continues; if login ends with another result, nothing further is
        // scheduled and this screen stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOGIN:
                    mCurrTime = System.currentTimeMillis();
                    checkNet();
                    break;

            }
        }
    }

    /**
     * 检测网络状态
     */
    private void checkNet() {
        // Order matters: offline is handled first, then Wi-Fi, then any other connected network.
        if (!NetworkState.isNetworkConnected(this)) {
            DataManager.get().loadLoginData();
            runActivity(MainActivity.class, 0);
            DelayFinish();
        } else if (NetworkState.isWifi(this)) {
            checkWifiInfo();
        } else {
            runActivity(MainActivity.class, 0);
            DelayFinish();
        }
    }


    /**
     * Uses the ssid held by DataManager, not this activity's ssid field.
     */
    private void checkWifiInfo() {
        WifiSDK.get()
                .check_wifi_circle(DataManager.get().getSsid(), new OkHttpClientManager.ResultCallback<CheckWifiModel>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure a tip is shown and no navigation happens, so the start screen
                // remains.
                showTips(layout, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(CheckWifiModel checkWifiModel) {
                if (checkWifiModel.getError_code() == 0) {
                    DataManager.get().setCheckWifiModel(checkWifiModel);
                    // A circle id of 0 routes to the activation screen instead of the main screen.
                    if (checkWifiModel.getCircle_id() == 0) {
                        runActivity(ActiveWifiActivity.class, 0);
                    } else {
                        runActivity(MainActivity.class, 0);
                    }
                    DelayFinish();
                } else {
                    showTips(layout, checkWifiModel.getError_desc(), null);
                }
            }


        });
    }


    /**
     * 启动页至少显示 nTimeMin 后再跳转
     */
    private void runActivity(final Class<?> mClass, final int requestCode) {
        // Example: 300 ms after mCurrTime the jump is posted 900 ms later; at 1500 ms it runs at
        // once.
        final long mNowTime = System.currentTimeMillis();
        if (mNowTime - mCurrTime < nTimeMin) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runNext(StartActivity.this, mClass, null, requestCode);
                }
            }, nTimeMin - (mNowTime - mCurrTime));
        } else {
            runNext(this, mClass, null, requestCode);
        }
    }

    /**
     * 延迟关闭页面
     */
    private void DelayFinish() {
        // Counted from this call, not from when the delayed jump actually fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, nTimeMin);
    }


    /********************************************************** 事件 *************************************************************/

    @OnClick(R.id.aty_start_layout)
    public void aty_start_layout() {
        // Tapping the root layout shows a dialog through MsgOut.
        MsgOut.get().showDialog(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound layout field.
        ButterKnife.unbind(this);
    }
}
