/*
 * Collects the details for a new Wi-Fi circle and submits them with createCircle: name,
 * description, head and background pictures, and an address with coordinates. Picture picks come
 * back from BasePhotoFragment through onCameraResult or onSingleImageResult. mStyle, set just
 * before the picker opens, decides which slot the returned path fills. The address comes from a
 * separate screen started with request code RESULT_ADDRESS and is read in onActivityResult. On a
 * zero error code the host returns RESULT_OK, MainActivity opens with the new circle id, and the
 * host finishes after a short delay.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.MainActivity;
import cn.sylalia.wifizone.ui.base.BasePhotoFragment;
import cn.sylalia.wifizone.utils.DialogHelp;
import cn.sylalia.wifizone.utils.FrgUtil;
import cn.sylalia.wifizone.utils.SystemHelp;
import cn.sylalia.wifizone.utils.WifiAdmin;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;

import java.util.List;

public class BuildCcFragment extends BasePhotoFragment {

    /**
     * Request code for the address screen; onActivityResult matches on it.
     */
    private static final int RESULT_ADDRESS = 200;

    @Bind(R.id.frg_build_cc_wifiname)
    TextView txtWifiName;
    @Bind(R.id.frg_build_cc_addr_txt)
    TextView addrTxt;
    @Bind(R.id.frg_build_cc_bg)
    ImageView imgBg;
    @Bind(R.id.frg_build_cc_head)
    ImageView imgHead;
    @Bind(R.id.frg_build_cc_edt_name)
    EditText edtName;
    @Bind(R.id.frg_build_cc_edt_desc)
    EditText edtDesc;

    /**
     * Both paths stay null until a picture is picked, and they are passed to createCircle as they
     * are.
     */
    private String headPicPath;
    private String bgPicPath;
    private int mStyle;//1-bg;2-head
    /**
     * Both stay 0 until an address result arrives.
     */
    private double latitude, longitude;

    @Override
    protected int getLayoutID() {
        return R.layout.frg_build_cc;
    }

    @Override
    protected void initUI() {
        // The label uses WifiAdmin's current SSID, while createCircle sends the SSID held by
        // DataManager.
        txtWifiName.setText("绑定WiFi:" + WifiAdmin.get().getSSID());
    }

    @OnClick(R.id.frg_build_cc_bg)
    public void hideEdit() {
        SystemHelp.get().hidekeyboard(getActivity());
    }

    @OnClick(R.id.frg_build_cc_addr_layout)
    public void address() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_address.getValue());
        // Started with RESULT_ADDRESS so that the chosen address comes back to onActivityResult.
        runNext(getActivity(), bundle, RESULT_ADDRESS);
    }

    @OnClick(R.id.frg_build_cc_agree)
    public void agreement() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", "WIFI圈协议");
        bundle.putString("URL", WifiSDK.urlAgreement);
        bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
        runNext(getActivity(), bundle, 0);
    }

    @OnClick(R.id.frg_build_cc_build)
    public void buildCc() {
        DialogHelp.get().showDailog(getActivity());
        // The fields are read at tap time, so an empty edit box is sent as an empty string.
        WifiSDK.get().createCircle(DataManager.get().getSsid(), edtName.getText().toString(), edtDesc.getText().toString(),
                headPicPath, bgPicPath, addrTxt.getText().toString(), latitude, longitude, new OkHttpClientManager.ResultCallback<CircleInfoModel>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogHelp.get().closeDailog();
                        if (getActivity() == null) return; // 已离开界面
                        Toast.makeText(getActivity(), "激活失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(CircleInfoModel response) {
                        DialogHelp.get().closeDailog();
                        handlerResult(response);
                    }
                });
    }

    private void handlerResult(CircleInfoModel circleInfo) {
        if (circleInfo.getError_code() == 0) {
            Toast.makeText(getActivity(), "激活成功", Toast.LENGTH_LONG).show();
            getActivity().setResult(Activity.RESULT_OK);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("CIRCLE_ID", circleInfo.getCircle_id());
            startActivity(intent);
            // Captured before the 1200 ms delay so that finish acts on this host even if the
            // fragment detaches meanwhile.
            final Activity activity = getActivity();
            new Handler().postDelayed(() -> activity.finish(), 1200);
        } else {
            Toast.makeText(getActivity(), "激活失败", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.frg_build_cc_head)
    public void headPic() {
        showPicDialog(2);
    }

    @OnClick(R.id.frg_build_cc_bg_set)
    public void bgPic() {
        showPicDialog(1);
    }

    /**
     * mStyle must be set before the picker opens, because the result callbacks learn the target
     * slot only from it.
     */
    private void showPicDialog(int style) {
        mStyle = style;
        hideEdit();
        showPicDialog();
    }

    @Override
    protected void onCameraResult(String path) {
        handlerPicPath(path);
    }

    @Override
    protected void onSingleImageResult(String path) {
        handlerPicPath(path);
    }

    private void handlerPicPath(String path) {
        // 1 fills the background, and any other value, including the initial 0, fills the head.
        // For example, bgPic sets 1, so the next camera path goes to imgBg.
        if (mStyle == 1) {
            bgPicPath = path;
            Glide.with(this).load(path).centerCrop().into(imgBg);
        } else {
            headPicPath = path;
            Glide.with(this).load(path).centerCrop().into(imgHead);
        }
    }

    /**
     * Multiple-selection results are ignored; only single picks and camera shots set a picture.
     */
    @Override
    protected void onMultipleImageResult(List<String> photos) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the address request changes the text and position; an empty address
        // clears them. The agreement page uses code 0, and its result is not handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_ADDRESS:
                    // A null intent leaves the earlier address and coordinates in place; a missing
                    // coordinate extra reads as 0.
                    if (data != null) {
                        addrTxt.setText(data.getStringExtra("bundle_key_address_select"));
                        latitude = data.getDoubleExtra("latitude", 0);
                        longitude = data.getDoubleExtra("longitude", 0);
                    }
                    break;
            }
        }
    }
}
