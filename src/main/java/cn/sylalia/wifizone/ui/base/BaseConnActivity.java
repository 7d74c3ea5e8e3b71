/*
 * Binds every activity built on this class to BackService and listens for two local broadcast
 * actions. onCreate creates a BackReciver and registers it with LocalBroadcastManager. onStart
 * binds the service, and the connection callback stores the returned binder in a static field.
 * onDestroy unbinds the service and unregisters the receiver. Both static fields are shared by all
 * instances, and getIBackService and getBackReciver expose them to any caller.
 */
package cn.sylalia.wifizone.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.sylalia.wifizone.longconn.BackReciver;
import cn.sylalia.wifizone.longconn.BackService;

/**
 * 基类activity 主要初始化服务类
 *
 */
public class BaseConnActivity extends BaseActivity {
    /**
     * Written only in onServiceConnected, so it stays null until the first bind has finished.
     */
    private static BackService.IBackService mIBackService;
    /**
     * Overwritten by each onCreate, so it always refers to the receiver of the most recently
     * created activity.
     */
    private static BackReciver mReciver;
    // 本 activity 注册的接收器, 销毁时注销的就是它
    private BackReciver mOwnReciver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Intent mServiceIntent;
    private IntentFilter mIntentFilter;

    public static BackService.IBackService getIBackService() {
        return mIBackService;
    }

    public static BackReciver getBackReciver() {
        return mReciver;
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mIBackService = (BackService.IBackService) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One new receiver is stored both in the shared static field and in this instance's field,
        // so onDestroy unregisters this activity's own receiver even after a later activity has
        // replaced the static one.
        mOwnReciver = mReciver = new BackReciver(getApplicationContext(), getContentResolver());
        mServiceIntent = new Intent(this, BackService.class);
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("cn.sylalia.MESSAGE_ACTION");
        mIntentFilter.addAction("cn.sylalia.INIT_SOCKET_CONNECT");
        // 注册广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mOwnReciver, mIntentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding runs in onStart, after onCreate has built mServiceIntent; BIND_AUTO_CREATE
        // starts the service if it is not already running.
        bindService(mServiceIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(conn);
        mLocalBroadcastManager.unregisterReceiver(mOwnReciver);
        super.onDestroy();
    }
}
