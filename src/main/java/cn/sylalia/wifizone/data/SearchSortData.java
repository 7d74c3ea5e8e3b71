/*
 * Holds the list of circles returned by a search sort request, along with the error fields from
 * BaseData.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.data.entity.SearchSortModel;

import java.util.List;

public class SearchSortData extends BaseData{
	private List<SearchSortModel> circle_list;

	public SearchSortData() {
		super();
	}
	
	public void setCircle_list(List<SearchSortModel> circle_list) {
		this.circle_list = circle_list;
	}
	
	/**
	 * Null until setCircle_list is called.
	 */
	public List<SearchSortModel> getCircle_list() {
		return circle_list;
	}
}
