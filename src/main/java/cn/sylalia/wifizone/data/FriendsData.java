/*
 * Friend list reply extending BaseData, with friend_list, list_update_id and an is_update int
 * flag. DataManager keeps one instance through setFriendsData and getFriendsData, and it is null
 * there until set.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.FriendModel;

import java.util.List;

/**
 * 好友列表
 * 
 *
 */
public class FriendsData extends BaseData {

	private int list_update_id;
	private int is_update;
	private List<FriendModel> friend_list;

	public List<FriendModel> getFriend_list() {
		return friend_list;
	}

	public void setFriend_list(List<FriendModel> friend_list) {
		this.friend_list = friend_list;
	}

	public int getList_update_id() {
		return list_update_id;
	}

	public void setList_update_id(int list_update_id) {
		this.list_update_id = list_update_id;
	}

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

}
