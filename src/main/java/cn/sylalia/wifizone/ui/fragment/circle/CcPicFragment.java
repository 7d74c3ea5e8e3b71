/*
 * Shows one picture in a fragment: the path or URL comes from the PIC_PATH argument, and Glide
 * loads it center-cropped into the bound image view.
 */
package cn.sylalia.wifizone.ui.fragment.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.bumptech.glide.Glide;

public class CcPicFragment extends BaseFragment {

    @Bind(R.id.frg_cc_pic_logo)
    ImageView imageView;

    public static final String PIC_PATH = "PIC_PATH";

    @Override
    protected int getLayoutID() {
        return R.layout.frg_cc_pic;
    }

    @Override
    protected void initUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String picPath = bundle.getString(PIC_PATH);
            // With no arguments or an empty path, nothing is loaded and the image view keeps what
            // its layout shows.
            if (!TextUtils.isEmpty(picPath)) {
                Glide.with(this).load(picPath).centerCrop().into(imageView);
            }
        }
    }
}
