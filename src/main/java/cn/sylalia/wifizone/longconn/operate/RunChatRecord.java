/*
 * Turns a group chat record reply into rows for the local chat database. run parses the reply with
 * Gson into GroupChatRecordData and hands each talk_content entry to insertValues. insertValues
 * builds a ChatMsg and passes it to the ChatOperateHandler from BaseConnActivity.getBackReciver().
 * The ChatMsg kind code depends on the content type and on whether the sender's id equals the
 * logged-in user's id. Own text, voice and image rows get 1, 3 and 5; other people's get 0, 2 and
 * 4.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.GroupChatRecordData;
import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.data.entity.GroupChatRecordModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.type.EChatInfo;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;

import com.google.gson.Gson;

/**
 * return
 * {
	"error_code" : 0,
	"error_msg" : "ok",
	"retry_code" : 0,
	"info" : {
		"err" : 0,
		"msg" : "OK",
		"group_id" : 999,
		"talk_content" : [{
			"talk_id" : 66666,
			"user_id" : 88888,
			"group_id" : 999,
			"name" : "大王",
			"head" : "url1",
			"talk_time" : 500031,
			"content" : {
				"type" : 1,
				"info" : "你说的真好",
				"width" : -1,
				"height" : -1,
				"second" : -1
			}
		}, {
			"talk_id" : 77777,
			"user_id" : 88888,
			"group_id" : 999,
			"name" : "小王",
			"head" : "url1",
			"talk_time" : 500031,
			"content" : {
				"type" : 1,
				"info" : "你们说的都对",
				"width" : -1,
				"height" : -1,
				"second" : -1
			}
		}],
		"last_talk_id" : 77777,
		"next_talk_id" : 66666
	}
}
 */
public class RunChatRecord extends BaseOperate {

	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		GroupChatRecordData dataModel = gson.fromJson(retJson, GroupChatRecordData.class);
		// A null parse result or a missing talk_content list inserts nothing.
		if (dataModel != null && dataModel.getTalk_content() != null) {
			// The group id comes from the reply itself, not from the request, and is written on
			// every row.
			int group_id = dataModel.getGroup_id();
			// Entries are inserted one at a time, in the order the reply lists them.
			for (int i = 0; i < dataModel.getTalk_content().size(); i++) {
				GroupChatRecordModel recordModel = dataModel.getTalk_content().get(i);
				insertValues(group_id, recordModel);
			}
		}
	}

	private void insertValues(int group_id, GroupChatRecordModel recordModel) {
		int type = recordModel.getContent().getType();
		// Only Text, Voice and Iamge build a message; any other type leaves chatMsg null.
		EChatInfo eChatInfoType = EChatInfo.get(type);
		ChatMsg chatMsg = null;
		// Sender matching compares this id with the record's user_id through equals.
		String user_id = DataManager.get().getLoginModel().getUser_id();
		LoginModel loginModel = DataManager.get().getLoginModel();
		switch (eChatInfoType) {
		case Text:
			// Own messages take the head image from the login model, not from the record.
			if (user_id.equals(recordModel.getUser_id())) {//我自己的
				// Own rows use the login model's head image and a trailing 1, and carry no name or
				// talk time. Other people's rows carry the record's head, name and talk time.
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id + "", recordModel.getTalk_id() + "", 
						1, user_id, loginModel.getHead_img(), recordModel.getContent().getInfo(), 1);
			} else {//他人的
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id  + "", recordModel.getTalk_id() + "", 
						0, recordModel.getUser_id() + "", recordModel.getHead(), recordModel.getName(), recordModel.getTalk_time() + "", recordModel.getContent().getInfo());
			}
			break;
		case Voice:
			if (user_id.equals(recordModel.getUser_id())) {//我自己的
				// Voice rows also carry the content's second value before the info.
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id  + "", recordModel.getTalk_id() + "", 
						3, recordModel.getUser_id() + "", loginModel.getHead_img(), recordModel.getContent().getSecond(), recordModel.getContent().getInfo(), 1);
			} else {//他人的
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id  + "", recordModel.getTalk_id() + "", 
						2, recordModel.getUser_id() + "", recordModel.getHead(), recordModel.getName(), recordModel.getTalk_time() + "", recordModel.getContent().getSecond(), recordModel.getContent().getInfo());
			}
			break;
		case Iamge:
			if (user_id.equals(recordModel.getUser_id())) {//我自己的
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id  + "", recordModel.getTalk_id() + "", 
						5, user_id, loginModel.getHead_img(), recordModel.getContent().getInfo(), 1);
			} else {//他人的
				chatMsg = new ChatMsg(EChat.Multi.getCode() + "", group_id  + "", recordModel.getTalk_id() + "", 
						4, recordModel.getUser_id() + "", recordModel.getHead(), recordModel.getName(), recordModel.getTalk_time() + "", recordModel.getContent().getInfo());
			}
			break;

		default:
			break;
		}
		// The handler is looked up again for each entry.
		ChatOperateHandler mChatOperate = BaseConnActivity.getBackReciver().getChatOperate();
		mChatOperate.startInsertValues(chatMsg);
	}

}
