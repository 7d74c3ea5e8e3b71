package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;
import cn.sylalia.wifizone.data.entity.MsgModel;
import cn.sylalia.wifizone.longconn.data.ROperateResultData;

import com.google.gson.Gson;

import java.util.List;

public class RunMainMsgSetRead extends BaseOperate {
	private int note_type;
	private int note_id;

	public RunMainMsgSetRead(int note_type, int note_id) {
		this.note_type = note_type;
		this.note_id = note_id;
	}
	
	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData roperateResultData = gson.fromJson(retJson, ROperateResultData.class);
		
		if (roperateResultData.getError_code() == 0) {
			MsgData msgData = DataManager.get().getMsgData();
			if (msgData != null) {
				List<MsgModel> msgDatas = msgData.getContent();
				if (msgDatas != null) {
					// The entry with this note_type and note_id has its unread count reset to 0.
					for (MsgModel msgModel :msgDatas) {
						if (msgModel.getNote_type() == note_type && msgModel.getNote_id() == note_id) {
							msgModel.setNo_read_num(0);
							msgData.noticeUpdate();
							break;
						}
					}
				}
			}
		}
		
		
	}

}
