/*
 * Handles the chat-clear reply; run is overridden with an empty body, so the reply is ignored.
 */
package cn.sylalia.wifizone.longconn.operate;

public class RunChatClear extends BaseOperate {

	@Override
	public void run(String retJson) {
	}

}
