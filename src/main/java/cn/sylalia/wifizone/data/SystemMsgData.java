/*
 * Holds a reply carrying system messages. It has the same shape as the official message reply: an
 * update flag, the highest message id, an error code and a message list. It does not extend
 * BaseData, so it declares its own error_code.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.SystemMsgModel;

import java.util.List;

/**
 * 系统消息返回实体
 * 
 */
public class SystemMsgData {
	/**
	 * 是否更新完毕
	 */
	private int is_update;
	/**
	 * 最大消息id
	 */
	private int max_message_id;

	/**
	 * 错误代码
	 */
	private int error_code;

	/**
	 * 系统消息列表
	 */
	private List<SystemMsgModel> message_list;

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

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	/**
	 * Null until setMessage_list is called.
	 */
	public List<SystemMsgModel> getMessage_list() {
		return message_list;
	}

	public void setMessage_list(List<SystemMsgModel> message_list) {
		this.message_list = message_list;
	}

}
