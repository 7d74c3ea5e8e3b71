/*
 * BaseData subclass whose only field is a list of CircleInfoModel under circle_list. The list is
 * null until set.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.CircleInfoModel;

import java.util.List;

/**
 * 圈子信息(列表)
 * 
 *
 */
public class CircleInfoListData extends BaseData {

	private List<CircleInfoModel> circle_list;

	public List<CircleInfoModel> getCircle_list() {
		return circle_list;
	}

	public void setCircle_list(List<CircleInfoModel> circle_list) {
		this.circle_list = circle_list;
	}
}
