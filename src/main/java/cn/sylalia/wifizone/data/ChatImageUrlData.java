/*
 * Holds the reply to a chat image upload: result, error_code, timing values and a
 * ChatImageUrlModel under url, each with a plain getter and setter. Unlike most data classes here
 * it does not extend BaseData, so it declares result and error_code itself.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.ChatImageUrlModel;

/**
 * 图片url
 *
 */
public class ChatImageUrlData {

	private int result;
	/**
	 * A double, while end_time is an int, so the two timing values cannot be compared without
	 * conversion.
	 */
	private double used_time;
	private int end_time;
	private int error_code;
	/**
	 * Stays null until setUrl is called.
	 */
	private ChatImageUrlModel url;

	public void setResult(int result) {
		this.result = result;
	}

	public void setUsed_time(double used_time) {
		this.used_time = used_time;
	}

	public void setEnd_time(int end_time) {
		this.end_time = end_time;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public void setUrl(ChatImageUrlModel url) {
		this.url = url;
	}

	public int getResult() {
		return result;
	}

	public double getUsed_time() {
		return used_time;
	}

	public int getEnd_time() {
		return end_time;
	}

	public int getError_code() {
		return error_code;
	}

	public ChatImageUrlModel getUrl() {
		return url;
	}
}
