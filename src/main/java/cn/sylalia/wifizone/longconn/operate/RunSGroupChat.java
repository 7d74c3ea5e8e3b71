/*
 * Handles a pushed group chat message: the JSON is parsed into ChatData and turned into a ChatMsg
 * according to its content type. The ChatMsg is stored through the shared ChatOperateHandler, and
 * MsgData gets a summary line for the message list. The summary is set before the insert is
 * started. Ringtone and vibration come last, and only when the message is not marked undisturbed.
 */
package cn.sylalia.wifizone.longconn.operate;

import android.content.Context;

import cn.sylalia.wifizone.data.ChatData;
import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.type.EChatInfo;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.utils.RingtoneVibratorUtil;

import com.google.gson.Gson;

public class RunSGroupChat extends BaseOperate {
    /**
     * Used only by the ringtone and vibration calls at the end of run.
     */
    private Context context;

    public RunSGroupChat(Context context) {
        this.context = context;
    }

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        ChatData chatData = gson.fromJson(msg, ChatData.class);

        // A content type outside the Text, Iamge and Voice cases leaves chatMsg and mainMsgContent
        // null, and both still reach the calls below.
        EChatInfo eChatInfo = EChatInfo.get(chatData.getContent().getType());
        ChatMsg chatMsg = null;
        String mainMsgContent = null;
        switch (eChatInfo) {
            case Text:
                // The row is keyed by the multi-chat code and the group id, not the sender. Text
                // passes 0 as the fourth argument, Iamge 4 and Voice 2, and only Voice adds the
                // second count from the content.
                chatMsg = new ChatMsg(""+ EChat.Multi.getCode(),""+chatData.getGroup_id(),
                        ""+chatData.getTalk_id(),0,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getInfo());
                // The summary prefixes the sender name, so name A with text hi gives A:hi. Image
                // and voice put a fixed tag after the name instead of the info.
                mainMsgContent = String.format("%s:%s",chatData.getName(),chatData.getContent().getInfo());
                break;
            case Iamge:
                chatMsg = new ChatMsg(""+ EChat.Multi.getCode(),""+chatData.getGroup_id(),
                        ""+chatData.getTalk_id(),4,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getInfo());
                mainMsgContent = String.format("%s:%s",chatData.getName(),"[图片]");
                break;
            case Voice:
                chatMsg = new ChatMsg(""+ EChat.Multi.getCode(),""+chatData.getGroup_id(),
                        ""+chatData.getTalk_id(),2,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getSecond(),
                        chatData.getContent().getInfo());
                mainMsgContent = String.format("%s:%s",chatData.getName(),"[语音]");
                break;
        }

        MsgData msgData = DataManager.get().getMsgData();
        msgData.setCircleChatMainMsg(chatData,mainMsgContent);

        ChatOperateHandler chatOperate = BaseConnActivity.getBackReciver().getChatOperate();
        chatOperate.startInsertValues(chatMsg);

        //铃声、震动
        if(0 == chatData.getUndisturbed()){
            RingtoneVibratorUtil.Ringtone(context);
            RingtoneVibratorUtil.Vibrate(context,1000);
        }
    }
}
