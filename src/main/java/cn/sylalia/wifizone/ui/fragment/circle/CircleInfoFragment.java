/*
 * initUI reads the circle id from the arguments and asks WifiSDK for that circle, passing the ssid
 * from DataManager; the reply arrives on the main thread through the OkHttp callback. A zero error
 * code fills in the name, description, address, counts and logo. Any other code, or a network or
 * parse failure, shows a tip anchored on the name view.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.sylalia.wifizone.ErrorCode;
import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;

/**
 * 知客圈详情页: shows the circle whose id arrives in the arguments under CIRCLE_ID.
 */
public class CircleInfoFragment extends BaseFragment {

    @Bind(R.id.frg_circle_info_logo)
    ImageView logo;
    @Bind(R.id.frg_circle_info_name)
    TextView name;
    @Bind(R.id.frg_circle_info_desc)
    TextView desc;
    @Bind(R.id.frg_circle_info_address)
    TextView address;
    @Bind(R.id.frg_circle_info_count)
    TextView count;

    /**
     * Stays 0 when no arguments are set, and the request is still sent with 0.
     */
    private int circleID;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_circle_info;
    }

    @Override
    protected void initUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when CIRCLE_ID is missing.
            circleID = bundle.getInt("CIRCLE_ID");
        }
        WifiSDK.get().getCircleInfo(DataManager.get().getSsid(), circleID, new OkHttpClientManager.ResultCallback<CircleInfoModel>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every transport or parse failure shows the fixed message for code 10000 instead
                // of the exception text.
                showTips(name, ErrorCode.getMessage(10000), null);
            }

            @Override
            public void onResponse(CircleInfoModel circleInfoModel) {
                // Zero means success; any other code comes with the server's own description.
                if (circleInfoModel.getError_code() == 0) {
                    showCircleInfo(circleInfoModel);
                } else {
                    showTips(name, circleInfoModel.getError_desc(), null);
                }
            }
        });
    }

    private void showCircleInfo(CircleInfoModel circleInfoModel) {
        // name is null once the views are unbound, so a late reply draws nothing.
        if (name == null) {
            return;
        }
        name.setText(circleInfoModel.getCircle_name());
        desc.setText(circleInfoModel.getCircle_desc());
        address.setText(circleInfoModel.getAddress());
        // For example, 12 topics, 30 members and 5 favorites show as 话题 12  成员 30  收藏 5.
        count.setText(String.format("话题 %d  成员 %d  收藏 %d", circleInfoModel.getTopic_num(),
                circleInfoModel.getMember_num(), circleInfoModel.getCollection_num()));
        // An empty or null logo URL leaves the logo view as it was.
        if (!TextUtils.isEmpty(circleInfoModel.getLogo_url())) {
            Glide.with(this).load(circleInfoModel.getLogo_url()).centerCrop().into(logo);
        }
    }
}
