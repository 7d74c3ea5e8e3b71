/*
 * Builds a text log of sent and received url and JSON pairs in one shared instance and shows it in
 * a dialog. addSendString and addRecvString both go through addOutString, which appends a
 * timestamped entry to one growing string. showDialog then displays that string scrolled to the
 * end, with one button to empty it and one to close.
 */
package cn.sylalia.wifizone.log;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylalia.wifizone.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgOut {
    private static MsgOut mMsgOut;
    private String mOutString;

    private DialogPlus dialog;

    public static MsgOut get() {
        if (mMsgOut == null)
            mMsgOut = new MsgOut();
        return mMsgOut;
    }

    public MsgOut() {
    }

    public void addSendString(String url, String jsonString) {
        addOutString("send", url, jsonString);
    }

    public void addRecvString(String url, String jsonString) {
        addOutString("recv", url, jsonString);
    }

    /**
     * Each entry is the type, two spaces and a yyyy-MM-dd HH:mm:ss timestamp on one line, then the
     * url, then the JSON, then a blank line; so addSendString("/a", "{}") adds send with the time,
     * /a, {}, and a blank line.
     */
    private void addOutString(String strType, String url, String jsonString) {
        String tmp = "";
        tmp += strType;
        tmp += "  ";
        //添加当前得时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = sDateFormat.format(curDate);
        tmp += date;

        tmp += "\n";
        tmp += url;
        tmp += "\n";
        tmp += jsonString;
        tmp += "\n";
        tmp += "\n";
        // mOutString starts null, so the first entry is assigned rather than appended; after a
        // clear it is the empty string and later entries append to that.
        if (mOutString == null)
            mOutString = tmp;
        else
            mOutString += tmp;
    }

    public void showDialog(Context context) {
        ViewHolder holder = new ViewHolder(R.layout.item_msg_out);
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setMargin(0, 0, 0, 0)
                .setOnClickListener((DialogPlus dialogPlus, View view) -> {
                    // The listener reads the dialog field, which is assigned only once create()
                    // returns; clicks come after that, so the field is set by the time they
                    // arrive.
                    switch (view.getId()) {
                        //点击清空按钮，清空数据
                        case R.id.bt_msg_out_clear:
                            mOutString = "";
                            TextView tvMsgOut = (TextView) dialog.getHolderView().findViewById(R.id.tv_msg_out);
                            tvMsgOut.setText(mOutString);
                            break;
                        case R.id.bt_msg_out_exit:
                            dialog.dismiss();
                            break;
                    }
                })
                .setBackgroundColorResId(R.color.no_color)
                .setCancelable(false)
                .create();
        dialog.show();

        TextView tvMsgOut = (TextView) dialog.getHolderView().findViewById(R.id.tv_msg_out);
        tvMsgOut.setText(mOutString);
        ScrollView scrollView = (ScrollView) dialog.getHolderView().findViewById(R.id.sv_msg_out);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滑动到底部
    }
}
