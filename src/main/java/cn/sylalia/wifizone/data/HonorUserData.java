/*
 * BaseData subclass holding one user's honors as a list of HonorUserModel in honor_set, null until
 * set.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.HonorUserModel;

import java.util.List;

/**
 * 个人荣誉
 * 
 *
 */
public class HonorUserData extends BaseData {

	private List<HonorUserModel> honor_set;

	public void setHonor_set(List<HonorUserModel> honor_set) {
		this.honor_set = honor_set;
	}

	public List<HonorUserModel> getHonor_set() {
		return honor_set;
	}
}
