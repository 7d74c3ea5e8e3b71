/*
 * When the server accepts leaving a group chat, calls enterExtiCircle on the fragment passed in at
 * construction.
 */
package cn.sylalia.wifizone.longconn.operate;

import cn.sylalia.wifizone.longconn.data.ROperateResultData;
import cn.sylalia.wifizone.ui.fragment.SetChatFragment;

import com.google.gson.Gson;

public class RunQuitGroupChat extends BaseOperate {
	private SetChatFragment frg;

	public RunQuitGroupChat(SetChatFragment frg) {
		this.frg = frg;
	}
	
	@Override
	public void run(String retJson) {
		Gson gson = new Gson();
		ROperateResultData resultData = gson.fromJson(retJson, ROperateResultData.class);
		// Any non-zero error_code leaves the fragment untouched.
		if (resultData.getError_code() == 0) {
			frg.enterExtiCircle();
		}
	}

}
