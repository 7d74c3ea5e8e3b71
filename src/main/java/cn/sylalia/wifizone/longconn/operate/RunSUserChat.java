/*
 * Handles a pushed one-to-one chat message: the JSON becomes ChatData, and a ChatMsg is built by
 * content type and inserted through the shared ChatOperateHandler. MsgData gets a list summary for
 * that user. Ringtone and vibration follow only when getUndisturbed() is 0.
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

public class RunSUserChat extends BaseOperate {
    /**
     * Used only by the ringtone and vibration calls in run.
     */
    private Context context;

    public RunSUserChat(Context context) {
        this.context = context;
    }

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        ChatData chatData = gson.fromJson(msg, ChatData.class);

        // Types outside the three cases leave chatMsg and mainMsgContent null, and both still
        // reach setUserChatMainMsg and startInsertValues.
        EChatInfo eChatInfo = EChatInfo.get(chatData.getContent().getType());
        ChatMsg chatMsg = null;
        String mainMsgContent = null;
        switch (eChatInfo){
            case Text:
                // Rows are keyed by the single-chat code and the sender's user id, which also
                // fills the sender field. The fourth argument is 0, 4 or 2 by type, as in the
                // group handler.
                chatMsg = new ChatMsg(""+ EChat.Single.getCode(),chatData.getUser_id(),
                        ""+chatData.getTalk_id(),0,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getInfo());
                // Unlike group chat, the summary has no name prefix: text is stored as is, and
                // image and voice become a fixed tag.
                mainMsgContent = chatData.getContent().getInfo();
                break;
            case Iamge:
                chatMsg = new ChatMsg(""+ EChat.Single.getCode(),chatData.getUser_id(),
                        ""+chatData.getTalk_id(),4,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getInfo());
                mainMsgContent = "[图片]";
                break;
            case Voice:
                chatMsg = new ChatMsg(""+ EChat.Single.getCode(),chatData.getUser_id(),
                        ""+chatData.getTalk_id(),2,""+chatData.getUser_id(),chatData.getHead(),
                        chatData.getName(),""+chatData.getTalk_time(),chatData.getContent().getSecond(),
                        chatData.getContent().getInfo());
                mainMsgContent = "[语音]";
                break;
        }

        MsgData msgData = DataManager.get().getMsgData();
        msgData.setUserChatMainMsg(chatData,mainMsgContent);

        ChatOperateHandler chatOperate = BaseConnActivity.getBackReciver().getChatOperate();
        chatOperate.startInsertValues(chatMsg);


        //铃声、震动
        if(0 == chatData.getUndisturbed()){
            RingtoneVibratorUtil.Ringtone(context);
            RingtoneVibratorUtil.Vibrate(context,1000);
        }

    }
}
