/*
 * Sends client requests through SendData and routes each server reply back to the operation object
 * that was waiting for it. Each request method takes the command id SendData returns and, if it is
 * positive, stores the operation in mCmdOperates under that id. onReceive handles the two local
 * broadcasts from BackService. For a packet with a positive command id, receiveMsg runs the
 * matching stored operation once and then drops it. A packet with a non-positive id is treated as
 * a server push and dispatched by its receive code. A connection broadcast triggers a login with
 * the stored credentials, so every new socket gets logged in again.
 */
package cn.sylalia.wifizone.longconn;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.longconn.operate.BaseOperate;
import cn.sylalia.wifizone.longconn.operate.RunChatClear;
import cn.sylalia.wifizone.longconn.operate.RunChatInfo;
import cn.sylalia.wifizone.longconn.operate.RunChatRecord;
import cn.sylalia.wifizone.longconn.operate.RunChatUndisturbed;
import cn.sylalia.wifizone.longconn.operate.RunEnterGroupChat;
import cn.sylalia.wifizone.longconn.operate.RunGetUserChatState;
import cn.sylalia.wifizone.longconn.operate.RunLogin;
import cn.sylalia.wifizone.longconn.operate.RunMainMsgDelete;
import cn.sylalia.wifizone.longconn.operate.RunMainMsgRecord;
import cn.sylalia.wifizone.longconn.operate.RunMainMsgSetRead;
import cn.sylalia.wifizone.longconn.operate.RunQuitGroupChat;
import cn.sylalia.wifizone.longconn.operate.RunSGroupChat;
import cn.sylalia.wifizone.longconn.operate.RunSMainMsg;
import cn.sylalia.wifizone.longconn.operate.RunSUserChat;
import cn.sylalia.wifizone.longconn.operate.RunSUserClose;
import cn.sylalia.wifizone.longconn.operate.RunUserChatClear;
import cn.sylalia.wifizone.longconn.operate.RunUserChatInfo;
import cn.sylalia.wifizone.longconn.operate.RunUserChatRecord;
import cn.sylalia.wifizone.longconn.operate.RunUserChatUndisturbed;

import java.util.HashMap;
import java.util.Map;

public class BackReciver extends BroadcastReceiver {
    private String TAG = BackReciver.class.getSimpleName();

    private Context mContext;
    private ContentResolver mContentResolver;
    /**
     * Built once in the constructor for the user logged in at that moment, and shared with
     * operations through getChatOperate.
     */
    private ChatOperateHandler mChatOperate;
    //cmdID
    private Map<Integer, BaseOperate> mCmdOperates = new HashMap<Integer, BaseOperate>();

    public BackReciver(Context context, ContentResolver contentResolver){
        mContext = context;
        mContentResolver = contentResolver;

        // A login model must already exist when the receiver is constructed; this line reads its
        // user id without the null checks that receiveInitSocketConnect makes.
        mChatOperate = new ChatOperateHandler(mContentResolver,
                DataManager.get().getLoginModel().getUser_id());
    }

    public ChatOperateHandler getChatOperate(){
        return mChatOperate;
    }

    public ContentResolver getContentResolver(){
        return mContentResolver;
    }

    /**
     * 登陆
     */
    public void login(String user_id, String ssid){
        // A positive id means the request was written and a reply can be matched. Otherwise
        // nothing is registered and no error is reported, so the login reply is lost silently.
        int cmdID = SendData.get().login(user_id, ssid);
        RunLogin runLogin = new RunLogin();
        if(cmdID > 0){
            mCmdOperates.put(cmdID,runLogin);
        }
    }

    /**
     * 拉取主界面消息
     */
    public void mainMessageRecord(int update_id){
        int cmdID = SendData.get().mainMessageRecord(update_id);
        if(cmdID > 0){
            // A fresh operation is created per request, so concurrent pulls each keep their own
            // map entry.
            mCmdOperates.put(cmdID, new RunMainMsgRecord());
        }
    }

    /**
     * 设置主界面消息为已读
     */
    public void mainMessageSetRead(int note_type, int note_id, int update_id, int unread_num){
        int cmdID = SendData.get().mainMessageSetRead(note_type,note_id,update_id,unread_num);
        if(cmdID > 0){
            // The operation keeps note_type and note_id so that, when the reply arrives, it knows
            // which main-screen entry the request was about.
            mCmdOperates.put(cmdID,new RunMainMsgSetRead(note_type, note_id));
        }
    }

    /**
     * 删除主界面消息
     */
    public void mainMessageDelete(int note_type, int note_id, int update_id, int unread_num){
        int cmdID = SendData.get().mainMessageDelete(note_type,note_id,update_id,unread_num);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,new RunMainMsgDelete(note_type, note_id));
        }
    }

    /**
     * 发送用户聊天
     */
    public void userChatInfo(String user_id, int type, int second, int width, int height, String info, RunUserChatInfo operate){
        // Chat sends are the only requests that report a failed send. runSendError is called at
        // once, because no reply will ever arrive for an unsent packet.
        int cmdID = SendData.get().userChatInfo(user_id,type,second,width,height,info);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }else {
            operate.runSendError();
        }
    }

    /**
     * 发送分组聊天
     */
    public void chatInfo(String user_id, int group_id, int type, int second, int width, int height, String info, RunChatInfo operate){
        int cmdID = SendData.get().chatInfo(user_id,group_id,type,second,width,height,info);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }else {
            operate.runSendError();
        }
    }

    /**
     * 获取用户关系状态
     */
    public void getUserChatState(String user_id, RunGetUserChatState operate){
        // Like the remaining request methods, a failed send is dropped without notifying the
        // supplied operation, which then never runs.
        int cmdID = SendData.get().getUserChatState(user_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    /**
     * 进入组聊
     */
    public void enterGroupChat(int group_id, RunEnterGroupChat operate){
        int cmdID = SendData.get().enterGroupChat(group_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    /**
     * 退出组聊
     */
    public void quitGroupChat(int group_id, RunQuitGroupChat operate){
        int cmdID = SendData.get().quitGroupChat(group_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    public void chatClear(int group_id, int talk_id, RunChatClear operate){
        int cmdID = SendData.get().chatClear(group_id,talk_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    public void userChatClear(String user_id, int talk_id, RunUserChatClear operate){
        int cmdID = SendData.get().userChatClear(user_id,talk_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    /**
     * is_pre and talk_id are passed to SendData unchanged; this class does not interpret them.
     */
    public void userChatRecord(String user_id, int is_pre, int talk_id, RunUserChatRecord operate){
        int cmdID = SendData.get().userChatRecord(user_id,is_pre,talk_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    public void chatRecord(String user_id, int group_id, int is_pre, int talk_id, RunChatRecord operate){
        int cmdID = SendData.get().chatRecord(user_id,group_id,is_pre,talk_id);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    public void chatUndisturbed(int group_id, int undisturbed, RunChatUndisturbed operate){
        int cmdID = SendData.get().chatUndisturbed(group_id,undisturbed);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    public void userChatUndisturbed(String user_id, int undisturbed, RunUserChatUndisturbed operate){
        int cmdID = SendData.get().userChatUndisturbed(user_id,undisturbed);
        if(cmdID > 0){
            mCmdOperates.put(cmdID,operate);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two actions BackService broadcasts are handled; any other action falls through
        // and is ignored.
        switch (action){
            case BackService.MESSAGE_ACTION: // 监听接收到的消息
                receiveMsg(intent);
                break;
            case BackService.INIT_SOCKET_CONNECT: // 建立连接成功
                receiveInitSocketConnect();
                break;
        }
    }

    /**
     * 接收网络传来的数据
     */
    private void receiveMsg(Intent intent){
        // A missing cmdID extra defaults to 0, which sends the packet down the push branch below.
        int cmdID = intent.getIntExtra("cmdID",0);
        int cmdCode = intent.getIntExtra("cmdCode",0);
        String msg = intent.getStringExtra("message");
        Log.e(TAG,"成功接收:" + cmdID + "," + cmdCode + "," + msg);
        // Replies are matched by id. An id with no registered operation, for example a second
        // reply to an id already handled, is ignored.
        if(cmdID > 0){
            BaseOperate operate = mCmdOperates.get(cmdID);
            if(operate != null){
                operate.run(msg);
                // The entry is removed only after run returns, so each registered operation
                // handles at most one reply.
                mCmdOperates.remove(cmdID);
            }
        } else {
            BaseOperate operate = null;
            // get returns null for codes outside ERecvCode, and such pushes are ignored. Only
            // UserClose, MainMessage, UserChat and GroupChat create an operation. Other known
            // codes, such as ROperateResult arriving with id 0, reach the switch, match no case
            // and are ignored.
            ERecvCode eRecvCode = ERecvCode.get(cmdCode);
            if(eRecvCode != null){
                switch (eRecvCode){
                    case UserClose:
                        operate = new RunSUserClose(mContext);
                        break;
                    case MainMessage:
                        operate = new RunSMainMsg();
                        break;
                    case UserChat:
                        operate = new RunSUserChat(mContext);
                        break;
                    case GroupChat:
                        operate = new RunSGroupChat(mContext);
                        break;
                }
                if(operate != null){
                    operate.run(msg);
                }
            }
        }
    }

    /**
     * 连接成功
     */
    private void receiveInitSocketConnect(){
        // Credentials are read again on every connect. So when the heartbeat rebuilds the socket,
        // the INIT_SOCKET_CONNECT broadcast leads to a new login, with a new RunLogin registered
        // under its new id.
        LoginModel loginModel =  DataManager.get().getLoginModel();
        if(loginModel != null && loginModel.getUser_id() != null && loginModel.getSsid() != null){
            login(loginModel.getUser_id(),loginModel.getSsid());
        }
    }
}
