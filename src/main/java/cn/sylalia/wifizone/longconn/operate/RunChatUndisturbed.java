/*
 * Stores a group's do-not-disturb value locally once the server accepts the setting.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;

import com.google.gson.Gson;

public class RunChatUndisturbed extends BaseOperate {
	private int group_id;
	private int undisturbed;

	/**
	 * The group and the value to store are fixed here, when the request is made.
	 */
	public RunChatUndisturbed(int group_id, int undisturbed) {
		this.group_id = group_id;
		this.undisturbed = undisturbed;
	}

	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
		
		// Only error_code 0 updates the map; any other code leaves the previous local value in
		// place.
		if (roperateResultData.getError_code() == 0) {
			DataManager.get().addChatUndisturbedMap(group_id, undisturbed);
		}
	}
}
