/*
 * Pairs a list of topic models with the error code and description inherited from BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.TopicModel;

import java.util.List;

/**
 * 话题详情返回实体
 */
public class TopicData extends BaseData {
	private List<TopicModel> content;

	public TopicData() {
		super();
	}

	public List<TopicModel> getContent() {
		return content;
	}

}
