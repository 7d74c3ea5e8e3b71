/*
 * After the server confirms a notice deletion, removes the matching entry from the cached message
 * list in DataManager and calls noticeUpdate on that list.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;

import com.google.gson.Gson;

public class RunMainMsgDelete extends BaseOperate {
	private int note_type;
	private int note_id;

	/**
	 * note_type and note_id identify the entry to remove once the reply arrives.
	 */
	public RunMainMsgDelete(int note_type, int note_id) {
		this.note_type = note_type;
		this.note_id = note_id;
	}
	
	
	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
		
		// Any non-zero error_code leaves the cached list as it is.
		if (roperateResultData.getError_code() == 0) {
			MsgData msgData = DataManager.get().getMsgData();
			if (msgData != null) {
				// The entry with this note_type and note_id is removed.
				MsgModel msgModel = msgData.find(note_type, note_id);
				// When no entry matches, nothing is removed and noticeUpdate is not called.
				if (msgModel != null) {
					msgData.getContent().remove(msgModel);
					msgData.noticeUpdate();
				}
			}
		}
	}

}
