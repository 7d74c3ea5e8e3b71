/*
 * Pairs a circle's CircleInfoModel with an int position so both can be passed around as one value;
 * it has no logic beyond getters and setters.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.CircleInfoModel;

public class MarkerSearData {
	private CircleInfoModel circleInfo;

	/**
	 * Stays 0 until setFrgPosition is called, since it has no initializer.
	 */
	private int frgPosition;

	public int getFrgPosition() {
		return frgPosition;
	}

	public void setFrgPosition(int frgPosition) {
		this.frgPosition = frgPosition;
	}

	public CircleInfoModel getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(CircleInfoModel circleInfo) {
		this.circleInfo = circleInfo;
	}

}
