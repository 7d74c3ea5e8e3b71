/*
 * Holds the photos of the album folder being browsed and the photos the user has selected, and
 * tells registered IImageAlbum observers when the selection changes. Getters hand out the live
 * lists, so callers that edit them share one state with every other holder of this object; setters
 * swap in a new list reference.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.interf.BaseObserver;
import cn.sylalia.wifizone.interf.IImageAlbum;
import cn.sylalia.wifizone.utils.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumData extends BaseObserver<IImageAlbum> {
	private List<PhotoInfo> curPhotoList = new ArrayList<PhotoInfo>();// 当前文件夹下的图片列表
	private List<String> selectedPhotoList = new ArrayList<String>();;// 被选中的图片列表

	public List<PhotoInfo> getCurPhotoList() {
		return curPhotoList;
	}

	public void setCurPhotoList(List<PhotoInfo> curPhotoList) {
		this.curPhotoList = curPhotoList;
	}

	public List<String> getSelectedPhotoList() {
		return selectedPhotoList;
	}

	public void setSelectedPhotoList(List<String> selectedPhotoList) {
		this.selectedPhotoList = selectedPhotoList;
	}

	/**
	 * Calls updateSelected on each registered observer. Neither setter nor a change made through a
	 * getter triggers it, so observers learn of a new selection only when some caller invokes this
	 * after the change.
	 */
	public void noticeUpdate() {
		for (IImageAlbum item : getObservers()) {
			item.updateSelected();
		}
	}

}
