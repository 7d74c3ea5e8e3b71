package cn.sylalia.wifizone.longconn.data;

/**
 * 长连接通用返回: error_code 为 0 表示成功, append_id 为服务器分配的聊天记录id
 */
public class ROperateResultData {
	private int error_code;
	private int append_id;

	public int getError_code() {
		return error_code;
	}

	public int getAppend_id() {
		return append_id;
	}
}
