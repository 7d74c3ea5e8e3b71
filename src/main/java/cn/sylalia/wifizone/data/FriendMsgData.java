/*
 * Friend message reply extending BaseData: message_list of FriendMsgModel, max_message_id and an
 * is_update int flag. Nothing checks that max_message_id matches the ids in the list.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.FriendMsgModel;

import java.util.List;

/**
 * 好友信息
 * 
 *
 */
public class FriendMsgData extends BaseData {

	private int max_message_id;
	private int is_update;
	private List<FriendMsgModel> message_list;

	public int getMax_message_id() {
		return max_message_id;
	}

	public void setMax_message_id(int max_message_id) {
		this.max_message_id = max_message_id;
	}

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	public List<FriendMsgModel> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(List<FriendMsgModel> message_list) {
		this.message_list = message_list;
	}

}
