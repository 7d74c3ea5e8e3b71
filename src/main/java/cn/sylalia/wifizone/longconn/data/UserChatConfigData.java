/*
 * Holds the undisturbed value that RunGetUserChatState reads from a reply with Gson.
 */
package cn.sylalia.wifizone.longconn.data;

public class UserChatConfigData {
	private int undisturbed;

	public int getUndisturbed() {
		return undisturbed;
	}

	public void setUndisturbed(int undisturbed) {
		this.undisturbed = undisturbed;
	}
	
}
