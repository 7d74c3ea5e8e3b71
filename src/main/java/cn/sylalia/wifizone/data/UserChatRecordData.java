/*
 * Holds one batch of chat records with a user: the user id as a string, the id of the last talk
 * entry and the entries themselves. It does not extend BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.UserChatRecordModel;

import java.util.List;

/**
 * 获取用户聊天记录
 *  */

public class UserChatRecordData {
	
	private String user_id;
	private int last_talk_id;
	/**
	 * Null until setTalk_content is called.
	 */
	private List<UserChatRecordModel> talk_content ;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public int getLast_talk_id() {
		return last_talk_id;
	}
	public void setLast_talk_id(int last_talk_id) {
		this.last_talk_id = last_talk_id;
	}
	public List<UserChatRecordModel> getTalk_content() {
		return talk_content;
	}
	public void setTalk_content(List<UserChatRecordModel> talk_content) {
		this.talk_content = talk_content;
	}
	

}
