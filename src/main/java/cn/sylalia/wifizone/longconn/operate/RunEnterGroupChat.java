/*
 * On the enter-group-chat reply, stores the reply's undisturbed value under the group id given at
 * construction.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.longconn.data.GroupChatConfigData;

import com.google.gson.Gson;

public class RunEnterGroupChat extends BaseOperate {
	private int group_id;
	
	public RunEnterGroupChat(int group_id) {
		this.group_id = group_id;
	}

	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		GroupChatConfigData chatModel = gson.fromJson(retJson, GroupChatConfigData.class);
		// If the reply has no undisturbed field, Gson leaves the int at 0, and 0 is stored.
		int undisturbed = chatModel.getUndisturbed();
		DataManager.get().addChatUndisturbedMap(group_id, undisturbed);
	}

}
