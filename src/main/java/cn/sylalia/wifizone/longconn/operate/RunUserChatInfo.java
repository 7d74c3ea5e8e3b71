/*
 * Applies the server's reply for a sent one-to-one message by updating that message's database
 * row, found by the talk id the ChatMsg held at construction. A successful reply stores the
 * returned append id as the talk id and sets _issend to 1. A failed reply, or a call to
 * runSendError, sets _issend to 2.
 */
package cn.sylalia.wifizone.longconn.operate;

import android.content.ContentValues;

import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;

import com.google.gson.Gson;

public class RunUserChatInfo extends BaseOperate {
    private ChatMsg mChatMsg;

    private ChatOperateHandler mChatOperate;

    public RunUserChatInfo(ChatMsg chatMsg) {
        mChatMsg = chatMsg;
        // The handler is fetched here, so the background receiver must already exist when this
        // operation is built.
        mChatOperate = BaseConnActivity.getBackReciver().getChatOperate();
    }

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        ROperateResultData rOperateResultData = gson.fromJson(msg, ROperateResultData.class);

        //将回执的threadid更新上去
        if(rOperateResultData.getError_code() == 0) {
            ContentValues values = new ContentValues();
            values.put("_talkid", rOperateResultData.getAppend_id());
            values.put("_issend",1);
            mChatOperate.startUpdateValues(values,mChatMsg.getTalkid());
        }else {//异常, talk_id 不变
            ContentValues values = new ContentValues();
            values.put("_issend",2);
            mChatOperate.startUpdateValues(values,mChatMsg.getTalkid());
        }
    }

    //发送消息错误 更改发送状态
    public void runSendError(){
        ContentValues values = new ContentValues();

        values.put("_issend",2);
        mChatOperate.startUpdateValues(values,mChatMsg.getTalkid());
    }
}
