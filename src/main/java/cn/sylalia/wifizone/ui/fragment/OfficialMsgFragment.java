/*
 * Asks WifiSDK for the official messages of the SSID held by DataManager and, when the reply has
 * error code 0 and a non-empty list, joins every message into one block of text for the fragment's
 * text view. A failed request or an empty or failed reply leaves the layout as it was inflated.
 */
package cn.sylalia.wifizone.ui.fragment;

import android.widget.TextView;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.WifiSDK;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.OfficialMsgData;
import cn.sylalia.wifizone.data.entity.OfficialMsgModel;
import cn.sylalia.wifizone.data.net.OkHttpClientManager;
import cn.sylalia.wifizone.ui.base.BaseFragment;

import com.squareup.okhttp.Request;

/**
 * Inflates frg_official_msg and shows the official notices (title, then content) in its text in
 * place of the empty-state text.
 */
public class OfficialMsgFragment extends BaseFragment{

    @Override
    protected int getLayoutID() {
        return R.layout.frg_official_msg;
    }

    @Override
    protected void initUI() {
        // The SSID is read once, when the UI is set up, so a later SSID change is not picked up
        // until the fragment is set up again.
        WifiSDK.get().getOfficialMessage(DataManager.get().getSsid(), 0, 0, new OkHttpClientManager.ResultCallback<OfficialMsgData>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(OfficialMsgData response) {
                if (response.getError_code() == 0 && response.getMessage_list() != null && response.getMessage_list().size() > 0) {
                    StringBuilder text = new StringBuilder();
                    for (OfficialMsgModel model : response.getMessage_list()) {
                        // Each message adds title, newline, content and a blank line, so messages
                        // "A"/"a" and "B"/"b" give "A\na\n\nB\nb\n\n", which trim() turns into
                        // "A\na\n\nB\nb".
                        text.append(model.getTitle()).append("\n").append(model.getContent()).append("\n\n");
                    }
                    ((TextView) getView().findViewById(R.id.frg_official_msg_txt)).setText(text.toString().trim());
                }
            }
        });
    }

    @Override
    public boolean canInit() {
        return true;
    }
}
