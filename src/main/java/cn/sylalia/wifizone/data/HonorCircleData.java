/*
 * BaseData subclass holding a circle's honors as a list of HonorCircleModel in honor_set, null
 * until set.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.HonorCircleModel;

import java.util.List;

/**
 * 圈子荣誉
 * 
 *
 */
public class HonorCircleData extends BaseData {

	private List<HonorCircleModel> honor_set;

	public void setHonor_set(List<HonorCircleModel> honor_set) {
		this.honor_set = honor_set;
	}

	public List<HonorCircleModel> getHonor_set() {
		return honor_set;
	}

}
