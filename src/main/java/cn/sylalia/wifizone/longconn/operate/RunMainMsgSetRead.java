/*
 * After the server confirms a notice was read, sets the matching cached entry's unread count to 0
 * and calls noticeUpdate on the message data.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;

import com.google.gson.Gson;

public class RunMainMsgSetRead extends BaseOperate {
	private int note_type;
	private int note_id;

	/**
	 * note_type and note_id pick the entry to update once the reply arrives.
	 */
	public RunMainMsgSetRead(int note_type, int note_id) {
		this.note_type = note_type;
		this.note_id = note_id;
	}
	
	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
		
		// Any non-zero error_code leaves the cached counts unchanged.
		if (roperateResultData.getError_code() == 0) {
			MsgData msgData = DataManager.get().getMsgData();
			if (msgData != null) {
				// The entry with this note_type and note_id has its unread count reset to 0.
				MsgModel msgModel = msgData.find(note_type, note_id);
				// Without a match nothing changes, and noticeUpdate is not called.
				if (msgModel != null) {
					msgModel.setNo_read_num(0);
					msgData.noticeUpdate();
				}
			}
		}
		
		
	}

}
