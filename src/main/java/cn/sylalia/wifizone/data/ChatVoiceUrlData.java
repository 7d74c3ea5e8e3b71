/*
 * Reply to a voice upload with result, error_code and a ChatVoiceUrlModel under url. Like
 * ChatImageUrlData it does not extend BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.ChatVoiceUrlModel;

public class ChatVoiceUrlData {

	private int result;
	private int error_code;
	/**
	 * Null until setUrl is called.
	 */
	private ChatVoiceUrlModel url;

	public void setResult(int result) {
		this.result = result;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public void setUrl(ChatVoiceUrlModel url) {
		this.url = url;
	}

	public int getResult() {
		return result;
	}

	public int getError_code() {
		return error_code;
	}

	public ChatVoiceUrlModel getUrl() {
		return url;
	}

}
