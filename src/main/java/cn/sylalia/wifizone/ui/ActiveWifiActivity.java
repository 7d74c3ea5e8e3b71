/*
 * Shows the SSID of the connected Wi-Fi and offers three actions, and each opens ToolBarActivity
 * with a fragment selector stored under KEY_VALUE. Building or binding a circle starts with its
 * own request code, and when either comes back with RESULT_OK this screen finishes. The Wi-Fi
 * settings action uses request code 0, which onActivityResult ignores. ButterKnife binding done in
 * onCreate is undone in onDestroy.
 */
package cn.sylalia.wifizone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseActivity;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.WifiAdmin;

/**
 * 激活当前Wifi
 *
 */

public class ActiveWifiActivity extends BaseActivity
{
    @Bind(R.id.frg_active_name)
    TextView wifiName;

    /**
     * Request codes that let onActivityResult tell the circle creation result from the circle
     * binding result.
     */
    private static final int RESULT_BUILDCC = 300;
    private static final int RESULT_BIND = 400;

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.frg_active_circle );
        // Views must be bound before initWidget runs, because it writes into wifiName.
        ButterKnife.bind( this );

        initWidget();
    }

    private void initWidget ()
    {
        // The label is a fixed prefix joined directly to whatever SSID WifiAdmin reports, with no
        // separator.
        wifiName.setText( "成功连接" + WifiAdmin.get().getSSID() );
    }

    @OnClick(R.id.frg_active_wifi_set)
    public void wifiSet ()
    {
        Bundle bundle = new Bundle();
        bundle.putInt( "KEY_VALUE", FrgUtil.Frg_set_wifi.getValue() );
        runNext( this, ToolBarActivity.class, bundle, 0 );
    }

    @OnClick(R.id.frg_active_wifi_add)
    public void buildCircle ()
    {
        Bundle bundle = new Bundle();
        bundle.putInt( "KEY_VALUE", FrgUtil.Frg_build_cc.getValue() );
        runNext( this, ToolBarActivity.class, bundle, RESULT_BUILDCC );
    }

    @OnClick(R.id.frg_active_wifi_bind)
    public void bindCircle ()
    {
        Bundle bundle = new Bundle();
        bundle.putInt( "KEY_VALUE", FrgUtil.Frg_bind_cc.getValue() );
        runNext( this, ToolBarActivity.class, bundle, RESULT_BIND );
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if ( resultCode == Activity.RESULT_OK )
        {
            switch (requestCode)
            {
                case RESULT_BUILDCC:
                case RESULT_BIND:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        ButterKnife.unbind( this );
    }
}
