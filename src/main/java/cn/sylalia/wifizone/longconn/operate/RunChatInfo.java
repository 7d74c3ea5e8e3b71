package cn.sylalia.wifizone.longconn.operate;

import android.content.ContentValues;

import cn.sylalia.wifizone.data.db.ChatMsg;
import cn.sylalia.wifizone.data.db.ChatOperateHandler;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;
import cn.sylalia.wifizone.ui.base.BaseConnActivity;

import com.google.gson.Gson;

/**
 * 聊天消息发送后的后续操作<br><br>
 * 通过mChatOperate.startUpdateValues更新数据库中该消息的talk_id和发送状态<br>
 * 
 * */
public class RunChatInfo extends BaseOperate {
	private ChatOperateHandler mChatOperate;
	private ChatMsg mChatMsg;
	
	public RunChatInfo(ChatMsg sendChat) {
		mChatMsg = sendChat;
		mChatOperate = BaseConnActivity.getBackReciver().getChatOperate();
	}
	
	public void runStartSend() {

	}

	public void runSendSuccess() {

	}

	public void runNotRecv() {
	}

	/**
	 * Marks the stored message as failed (_issend 2) without changing its talk id.
	 */
	public void runSendError() {
		ContentValues values = new ContentValues();
		values.put("_issend", 2);
		mChatOperate.startUpdateValues(values, mChatMsg.getTalkid());
	}
	
	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
		
		// On error_code 0 the server's append_id becomes _talkid and _issend 1; otherwise _issend
		// becomes 2 and the talk id stays. The row is found by the talk id the message was stored
		// with before this update.
		if (roperateResultData.getError_code() == 0) {
			ContentValues values = new ContentValues();
			values.put("_talkid", roperateResultData.getAppend_id());
			values.put("_issend", 1);
			mChatOperate.startUpdateValues(values, mChatMsg.getTalkid());
		} else {
			ContentValues values = new ContentValues();
			values.put("_issend", 2);
			mChatOperate.startUpdateValues(values, mChatMsg.getTalkid());
		}
	}
	
}
