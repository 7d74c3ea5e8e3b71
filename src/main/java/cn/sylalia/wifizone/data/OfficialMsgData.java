/*
 * Holds a reply carrying official messages: an update flag, the highest message id, a status code
 * and the message list. It does not extend BaseData, so it declares its own error_code.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.OfficialMsgModel;

import java.util.List;

/**
 * 官方消息返回信息
 * 
 */
public class OfficialMsgData {
	/**
	 * 是否更新完毕
	 */
	private int is_update;
	/**
	 * 最大消息id
	 */
	private int max_message_id;
	/**
	 * 状态码
	 */
	private int error_code;

	/**
	 * 官方消息列表
	 */
	private List<OfficialMsgModel> message_list;

	/**
	 * The status code is stored as received; nothing here checks it.
	 */
	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getIs_update() {
		return is_update;
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	public int getMax_message_id() {
		return max_message_id;
	}

	public void setMax_message_id(int max_message_id) {
		this.max_message_id = max_message_id;
	}

	/**
	 * Null until setMessage_list is called, for example when the reply has no list.
	 */
	public List<OfficialMsgModel> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(List<OfficialMsgModel> message_list) {
		this.message_list = message_list;
	}

}
