/*
 * Builds the JSON request body for each long-connection command and passes it to the back service
 * from BaseConnActivity.getIBackService(), together with a command id and the command's send code.
 * Every public method ends in startSend. startSend returns the command id it used when the service
 * accepts the send, and -1 when it does not. The counter lives in the one shared instance, so all
 * callers draw ids from a single sequence. Callers can keep the returned id to pair it with the
 * reply for that command.
 */
package cn.sylalia.wifizone.longconn;

import cn.sylalia.wifizone.ui.base.BaseConnActivity;
import cn.sylalia.wifizone.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendData {
	/**
	 * Created on the first get() call and reused after that; it holds the only command counter.
	 */
	private static SendData mSendData = null;
	/**
	 * Next command id to hand out; starts at 1 and moves only after a send the service accepts.
	 */
	private int mCurCmdID = 1;
	
	public static SendData get() {
		if (mSendData == null) mSendData = new SendData();
		return mSendData;
	}
	
	/**
	 * Example: with the counter at 5, an accepted send returns 5 and moves the counter to 6. A
	 * refused send returns -1 and leaves the counter at 5, so the next command reuses 5.
	 */
	private int startSend(int sendCode, String json) {
		boolean isSend = BaseConnActivity.getIBackService().send(mCurCmdID, sendCode, json);
		int retCode = -1;
		if (isSend) {
			retCode = mCurCmdID;
			mCurCmdID++;
		}
		return retCode;
	}
	
	//登录长连接
	//return cmd_id 失败返回-1
	public int login(String account_id, String ssid) {
		JSONObject json = new JSONObject();
		// A JSONException here is only printed; the request is still sent with the keys that were
		// put before the failure.
		try {
			json.put("account_id", account_id);
			json.put("ssid", ssid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.Login.getCode(), json.toString());
	}

	//获取主界面通知记录
	//return cmd_id 失败返回-1
	public int mainMessageRecord(int update_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("update_id", update_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.MainMessageRecord.getCode(), json.toString());
	}

	//设置通知已读
	//return cmd_id 失败返回-1
	public int mainMessageSetRead(int note_type, int note_id, int update_id, int unread_num) {
		JSONObject json = new JSONObject();
		try {
			json.put("note_type", note_type);
			json.put("note_id", note_id);
			json.put("update_id", update_id);
			json.put("unread_num", unread_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.MainMessageSetRead.getCode(), json.toString());
	}

	//删除通知消息
	//return cmd_id 失败返回-1
	public int mainMessageDelete(int note_type, int note_id, int update_id, int unread_num) {
		// The body is the same as in mainMessageSetRead; only the send code tells the two requests
		// apart.
		JSONObject json = new JSONObject();
		try {
			json.put("note_type", note_type);
			json.put("note_id", note_id);
			json.put("update_id", update_id);
			json.put("unread_num", unread_num);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.MainMessageDelete.getCode(), json.toString());
	}

	//发送私聊消息
	//return cmd_id 失败返回-1
	public int userChatInfo(String user_id, int type, 
			int second, int width, int height, String info) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put("type", type);
			// Optional fields are written only when positive or non-empty, so a text message with
			// second, width and height all 0 carries just type and info.
			if (second > 0) jsonMsg.put("second", second);
			if (width > 0) jsonMsg.put("width", width);
			if (height > 0) jsonMsg.put("height", height);
			if (!StringUtils.isEmpty(info)) jsonMsg.put("info", info);
			// Private-chat content goes under "content", while chatInfo nests the same kind of
			// object under "msg".
			json.put("content", jsonMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.UserChatInfo.getCode(), json.toString());
	}
	
	//获取私聊配置信息
	//return cmd_id 失败返回-1
	public int getUserChatState(String user_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.GetUserChatState.getCode(), json.toString());
	}

	//群发消息
	//return cmd_id 失败返回-1
	public int chatInfo(String user_id, int group_id, int type, 
			int second, int width, int height, String info) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
			// group_id sits beside user_id at the top level, outside the nested message.
			json.put("group_id", group_id);
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put("type", type);
			if (second > 0) jsonMsg.put("second", second);
			if (width > 0) jsonMsg.put("width", width);
			if (height > 0) jsonMsg.put("height", height);
			if (!StringUtils.isEmpty(info)) jsonMsg.put("info", info);
			json.put("msg", jsonMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.ChatInfo.getCode(), json.toString());
	}

	//进入群聊通知
	//return cmd_id 失败返回-1
	public int enterGroupChat(int group_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.EnterGroupChat.getCode(), json.toString());
	}

	//离开群聊通知
	//return cmd_id 失败返回-1
	public int quitGroupChat(int group_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.QuitGroupChat.getCode(), json.toString());
	}

	//通知清空群聊记录
	//return cmd_id 失败返回-1
	public int chatClear(int group_id, int talk_id) {
		// chatClear keys the chat by group_id, where userChatClear keys it by user_id; both pass
		// talk_id as given.
		JSONObject json = new JSONObject();
		try {
			json.put("group_id", group_id);
			json.put("talk_id", talk_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.ChatClear.getCode(), json.toString());
	}

	//通知清空私聊记录
	//return cmd_id 失败返回-1
	public int userChatClear(String user_id, int talk_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
			json.put("talk_id", talk_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.UserChatClear.getCode(), json.toString());
	}

	//获取或刷新私聊记录
	//return cmd_id 失败返回-1
	public int userChatRecord(String user_id, int is_pre, int talk_id) {
		// is_pre and talk_id are passed through unchanged; nothing here checks their values.
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
			json.put("is_pre", is_pre);
			json.put("talk_id", talk_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.UserChatRecord.getCode(), json.toString());
	}

	//获取或刷新群聊记录
	//return cmd_id 失败返回-1
	public int chatRecord(String user_id, int group_id, int is_pre, int talk_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user_id);
			json.put("group_id", group_id);
			json.put("is_pre", is_pre);
			json.put("talk_id", talk_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.ChatRecord.getCode(), json.toString());
	}

	//设置群消息勿扰
	//return cmd_id 失败返回-1
	public int chatUndisturbed(int group_id, int undisturbed) {
		JSONObject json = new JSONObject();
		try {
			json.put("undisturbed", undisturbed);
			json.put("group_id", group_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.ChatUndisturbed.getCode(), json.toString());
	}

	//设置私聊勿扰
	//return cmd_id 失败返回-1
	public int userChatUndisturbed(String user_id, int undisturbed) {
		JSONObject json = new JSONObject();
		try {
			json.put("undisturbed", undisturbed);
			json.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return startSend(ESendCode.UserChatUndisturbed.getCode(), json.toString());
	}
	
	
}
