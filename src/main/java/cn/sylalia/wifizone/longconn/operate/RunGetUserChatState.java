/*
 * On the chat-state reply, stores the reply's undisturbed value under the user id given at
 * construction.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.longconn.data.UserChatConfigData;

import com.google.gson.Gson;

public class RunGetUserChatState extends BaseOperate {
	private String user_id;
	
	public RunGetUserChatState(String user_id) {
		this.user_id = user_id;
	}

	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		UserChatConfigData chatModel = gson.fromJson(retJson, UserChatConfigData.class);
		// If the reply has no undisturbed field, Gson leaves the int at 0, and 0 is stored.
		int undisturbed = chatModel.getUndisturbed();
		DataManager.get().addUserChatUndisturbedMap(user_id, undisturbed);
	}

}
