package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.data.DataManager;
import cn.sylalia.wifizone.data.MsgData;

import com.google.gson.Gson;

/**
 * return
{
"update_id" : "1",
"content" : [
	{
	"user_id" : "499",
	"note_type" : 1,
	"note_id" : 1,
	"unread_num" : 2,
	"head" : "nothing3.png",
	"name" : "Toy story here",
	"sub_name" : "grade 2",
	"user_count" : 0,
	"id_type" : 0,
	"is_add" : 0,
	},
	{
	"user_id" : "499",
	"note_type" : 2,
	"note_id" : 1,
	"unread_num" : 1,
	"head" : "nothing4.png",
	"name" : "Toy story here",
	"sub_name" : "",
	"user_count" : 0,
	"id_type" : 0,
	"is_add" : 0,
	}
	]
}
 */
public class RunMainMsgRecord extends BaseOperate {

	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		MsgData msgData = gson.fromJson(retJson, MsgData.class);
		
		// The existing MsgData object is kept and refilled. Its content and update_id are replaced
		// as a whole, then noticeUpdate is called.
		if (msgData != null) {
			MsgData msgOldData = DataManager.get().getMsgData();
			msgOldData.setContent(msgData.getContent());
			msgOldData.setUpdate_id(msgData.getUpdate_id());
			msgOldData.noticeUpdate();
		}
	}

}
