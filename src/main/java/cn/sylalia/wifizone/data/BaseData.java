package cn.sylalia.wifizone.data;

/**
 * 服务器返回数据的公共部分: error_code 为 0 表示成功, error_desc 为说明文字
 */
public class BaseData {
	protected int error_code;
	protected String error_desc;

	public BaseData() {
		super();
	}

	public int getError_code() {
		return error_code;
	}

	public String getError_desc() {
		return error_desc;
	}

}
