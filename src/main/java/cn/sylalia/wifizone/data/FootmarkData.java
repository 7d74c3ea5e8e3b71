/*
 * BaseData subclass that holds a list of circles as CircleInfoModel, plus three int paging values:
 * is_end, user_time and last_update_id. It uses the same circle type as CircleInfoListData but
 * adds these markers, and nothing here interprets their values.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.CircleInfoModel;

import java.util.List;

public class FootmarkData extends BaseData {

	private int is_end;
	private int user_time;
	private int last_update_id;
	private List<CircleInfoModel> circle_list;

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public void setCircle_list(List<CircleInfoModel> circle_list) {
		this.circle_list = circle_list;
	}

	public void setUser_time(int user_time) {
		this.user_time = user_time;
	}

	public void setLast_update_id(int last_update_id) {
		this.last_update_id = last_update_id;
	}

	public int getIs_end() {
		return is_end;
	}

	public List<CircleInfoModel> getCircle_list() {
		return circle_list;
	}

	public int getUser_time() {
		return user_time;
	}

	public int getLast_update_id() {
		return last_update_id;
	}

}
