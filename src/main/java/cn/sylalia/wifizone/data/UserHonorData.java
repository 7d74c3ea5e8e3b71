/*
 * Holds the reply to a user honor request: an update flag, an end flag, the id of the last honor
 * and the list of honors. Error fields come from BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.UserHonorModel;

import java.util.List;

public class UserHonorData extends BaseData {
	private int is_update;// 是否更新
	private int is_end;// 是否刷新完毕
	private int last_update_id;// 最后一条勋章id
	/**
	 * Null until setHonor_set is called.
	 */
	private List<UserHonorModel> honor_set;

	public UserHonorData() {
		super();
	}

	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}

	public void setIs_end(int is_end) {
		this.is_end = is_end;
	}

	public void setLast_update_id(int last_update_id) {
		this.last_update_id = last_update_id;
	}

	public void setHonor_set(List<UserHonorModel> honor_set) {
		this.honor_set = honor_set;
	}

	public int getIs_update() {
		return is_update;
	}

	public int getIs_end() {
		return is_end;
	}

	public int getLast_update_id() {
		return last_update_id;
	}

	public List<UserHonorModel> getHonor_set() {
		return honor_set;
	}

	@Override
	public String toString() {
		// Prints the four fields declared here but not the inherited error_code.
		return "UserHonorModel{is_update=" + is_update + ", is_end=" + is_end
				+ ", last_update_id=" + last_update_id + ", honor_set="
				+ honor_set + "}";
	}

}
