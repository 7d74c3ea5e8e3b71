/*
 * Stores a fetched one-to-one chat history in the local database. run parses UserChatRecordData
 * and passes each record to insertValues in talk_content order. insertValues builds a ChatMsg and
 * starts its insert through the shared ChatOperateHandler. Each record is treated as sent either
 * by the logged-in user or by the other party, whose name and head image come from the
 * constructor, not from the records.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.UserChatRecordData;
import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.UserChatRecordModel;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.type.EChatInfo;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;

import com.google.gson.Gson;

public class RunUserChatRecord extends BaseOperate{

    /**
     * Name and head image of the other party, written only into rows for records the logged-in
     * user did not send.
     */
    private String obj_name,obj_head;

    public RunUserChatRecord(String obj_name,String obj_head) {
        this.obj_name = obj_name;
        this.obj_head = obj_head;
    }

    @Override
    public void run(String msg) {
        Gson gson = new Gson();
        UserChatRecordData recordData = gson.fromJson(msg, UserChatRecordData.class);

        // A null parse result, a missing talk_content list or an empty list inserts nothing.
        if (recordData != null && recordData.getTalk_content() != null) {
            for (int i = 0; i < recordData.getTalk_content().size(); i++) {
                UserChatRecordModel recordModel = recordData.getTalk_content().get(i);

                // The record set's user id is passed as obj_id, which becomes the conversation key
                // for the user's own rows.
                insertValues(recordData.getUser_id(), recordModel);
            }
        }
    }

    //将从网络获取的数据放到db中
    private void insertValues(String obj_id, UserChatRecordModel recordModel){

        int type = recordModel.getContent().getType();

        EChatInfo eChatInfo = EChatInfo.get(type);
        ChatMsg chatMsg = null;

        LoginModel loginModel = DataManager.get().getLoginModel();

        switch (eChatInfo){
            case Text:
                // A record is the user's own when its user id equals the logged-in id; own rows
                // use the login head, codes 1, 5 and 3, and the trailing 1 argument.
                if (loginModel.getUser_id().equals(recordModel.getUser_id())){

                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+ obj_id,""+recordModel.getTalk_id(),1,
                            loginModel.getUser_id(),loginModel.getHead_img(),recordModel.getContent().getInfo(),1);
                }else {
                    // Other-party rows are keyed by the record's own user id and keep its talk
                    // time. For login id 10 and record user id 22 this branch runs and files the
                    // row under 22.
                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+recordModel.getUser_id(),
                            ""+recordModel.getTalk_id(),0,""+recordModel.getUser_id(),obj_head,obj_name,
                            ""+recordModel.getTalk_time(),recordModel.getContent().getInfo());
                }
                break;
            case Iamge:
                if (loginModel.getUser_id().equals(recordModel.getUser_id())){

                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+ obj_id,""+recordModel.getTalk_id(),5,
                            loginModel.getUser_id(),loginModel.getHead_img(),recordModel.getContent().getInfo(),1);
                }else {
                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+recordModel.getUser_id(),
                            ""+recordModel.getTalk_id(),4,""+recordModel.getUser_id(),obj_head,obj_name,
                            ""+recordModel.getTalk_time(),recordModel.getContent().getInfo());

                }
                break;
            case Voice:
                if (loginModel.getUser_id().equals(recordModel.getUser_id())){
                    // Here the record's user id is passed where the other own-message branches
                    // pass the login id; the equals test makes them the same value.
                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+ obj_id,""+recordModel.getTalk_id(),3,
                            ""+recordModel.getUser_id(),loginModel.getHead_img(),recordModel.getContent().getSecond(),
                            recordModel.getContent().getInfo(),1);
                }else {
                    chatMsg = new ChatMsg(""+ EChat.Single.getCode(),""+recordModel.getUser_id(),
                            ""+recordModel.getTalk_id(),2,""+recordModel.getUser_id(),obj_head,obj_name,
                            ""+recordModel.getTalk_time(),recordModel.getContent().getSecond(),
                            recordModel.getContent().getInfo());
                }
                break;
        }

        // Inserts are started one record at a time, so a history of n records issues n insert
        // calls.
        ChatOperateHandler chatOperate = BaseConnActivity.getBackReciver().getChatOperate();
        chatOperate.startInsertValues(chatMsg);
    }

}
