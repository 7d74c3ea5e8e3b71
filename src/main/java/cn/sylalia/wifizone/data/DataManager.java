/*
 * Lazily created, process-wide cache of login state, the current wifi check and per-circle data.
 * savaLogin keeps the login model in memory, writes the ssid and user id to preferences through
 * SPUtils and saves the whole model as JSON through FileHelp. loadLoginData rebuilds only the
 * in-memory model from that file, and logout blanks all three stores. Circle info and topic lists
 * live in maps keyed by circle id, and do-not-disturb flags live in maps keyed by group id or user
 * id. No method here is synchronized.
 */
package cn.sylalia.wifizone.data;

import cn.sylalia.wifizone.App;
import cn.sylalia.wifizone.data.entity.CheckWifiModel;
import cn.sylalia.wifizone.data.entity.CircleInfoModel;
import cn.sylalia.wifizone.data.entity.LoginModel;
import cn.sylalia.wifizone.data.entity.TopicModel;
import cn.sylalia.wifizone.utils.FileHelp;
import cn.sylalia.wifizone.utils.SPUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataManager {

	private static DataManager mData;

	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static DataManager get() {
		if (mData == null) {
			mData = new DataManager();
		}
		return mData;
	}

	private LoginModel loginModel;
	private String phone;
	private CheckWifiModel checkWifiModel;
	private FriendsData friendsData;
	/**
	 * Raw maps: int keys are autoboxed to Integer and values are cast back on read, so a value of
	 * the wrong type only fails at the cast.
	 */
	private Map circleInfoMap = new HashMap();
	private Map topicMap = new HashMap();
	// 消息免打扰
	private Map chatUndisturbedMap = new HashMap();
	// 用户消息免打扰
	private Map userChatUndisturbedMap = new HashMap();
	/**
	 * These two start as empty objects, while friendsData, checkWifiModel, loginModel and phone
	 * stay null until set.
	 */
	private MsgData msgData = new MsgData();
	private ImageAlbumData imageAlbumData = new ImageAlbumData();

	public void savaLogin(LoginModel response) {
		this.loginModel = response;
		// Relies on App.onCreate having run, since App.getContext supplies the Context for the
		// preference writes.
		SPUtils.put(App.getContext(), App.KEY_SSID, this.loginModel.getSsid());
		SPUtils.put(App.getContext(), App.KEY_USER_ID,
				this.loginModel.getUser_id());
		// The full model is saved as JSON so that loadLoginData can rebuild it after a restart.
		FileHelp.getInstance().save(App.LOGIN_FILE,
				new Gson().toJson(response));
	}

	public void loadLoginData() {
		String loginData = FileHelp.getInstance().read(App.LOGIN_FILE);
		// Only loginModel is restored here. The preference values are left alone, and whatever
		// Gson produces from the file contents becomes the model.
		this.loginModel = new Gson().fromJson(loginData, LoginModel.class);
	}

	public void logout() {
		this.loginModel = null;
		// Logout writes empty strings instead of removing the keys, and it also empties the login
		// file.
		SPUtils.put(App.getContext(), App.KEY_SSID, "");
		SPUtils.put(App.getContext(), App.KEY_USER_ID, "");
		FileHelp.getInstance().save(App.LOGIN_FILE, "");

	}

	public CheckWifiModel getCheckWifiModel() {
		return checkWifiModel;
	}

	public void setCheckWifiModel(CheckWifiModel checkWifiModel) {
		this.checkWifiModel = checkWifiModel;
	}

	public LoginModel getLoginModel() {
		return loginModel;
	}

	public void setLoginModel(LoginModel loginModel) {
		this.loginModel = loginModel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSsid() {
		// Returns null when no login is held, so callers must treat null as logged out.
		return loginModel != null ? loginModel.getSsid() : null;
	}

	public String getUserid() {
		return loginModel != null ? loginModel.getUser_id() : null;
	}

	public int getCircleId() {
		// Returns 0 when no wifi check result has been stored.
		return checkWifiModel != null ? checkWifiModel.getCircle_id() : 0;
	}

	public void addCircleInfo(CircleInfoModel circleInfoModel, int circleID) {
		circleInfoMap.put(circleID, circleInfoModel);
	}

	public CircleInfoModel getCircleInfo(int circleID) {
		return (CircleInfoModel) circleInfoMap.get(circleID);
	}

	public void addTopicData(TopicData topicData, int circleID) {
		topicMap.put(circleID, topicData);
	}

	public TopicData getTopicData(int circleID) {
		return (TopicData) topicMap.get(circleID);
	}

	/**
	 * Requires a TopicData already stored for circleID; if there is none, getTopicData returns
	 * null and this throws NullPointerException. The new topic goes in at index 0, so it comes
	 * first in the list.
	 */
	public void addTopicModel(TopicModel topicModel, int circleID) {
		TopicData topicData = getTopicData(circleID);
		List<TopicModel> topicDatas = topicData.getContent();
		topicDatas.add(0, topicModel);
	}

	/**
	 * Scans the circle's topics in list order, skipping null entries, and returns the first one
	 * whose id matches. It returns null when the circle has no stored data or no topic matches.
	 */
	public TopicModel getTopicInfo(int circleID, int topicID) {
		TopicData topicDatas = getTopicData(circleID);
		if (topicDatas != null) {
			List<TopicModel> topicModels = topicDatas.getContent();
			for (Iterator<TopicModel> it = topicModels.iterator(); it.hasNext();) {
				TopicModel topicModel = it.next();
				if (topicModel != null) {
					if (topicModel.getTopic_id() == topicID) {
						return topicModel;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 加入消息免打扰
	 * 
	 * @param groupID
	 *            圈子id
	 * @param undisturbed
	 */
	public void addChatUndisturbedMap(int groupID, int undisturbed) {
		// A later call for the same groupID replaces the earlier flag.
		chatUndisturbedMap.put(groupID, undisturbed);
	}

	/**
	 * 加入用户消息免打扰
	 * 
	 * @param user_id
	 *            用户id
	 * @param undisturbed
	 */
	public void addUserChatUndisturbedMap(String user_id, int undisturbed) {
		// Kept in a map separate from the group flags and keyed by the String user id, so a group
		// id and a user id never collide.
		userChatUndisturbedMap.put(user_id, undisturbed);
	}

	/**
	 * 取得消息免打扰
	 * 
	 * @param groupID
	 * @return undisturbed是否免打扰
	 */
	public int getChatUndisturbedMap(int groupID) {
		// If no flag was stored for groupID, get returns null and unboxing it throws
		// NullPointerException, so callers must add a flag first.
		return (Integer) chatUndisturbedMap.get(groupID);
	}

	/**
	 * 取得用户消息免打扰
	 * 
	 * @param user_id
	 * @return undisturbed是否免打扰
	 */
	public int getUserChatUndisturbedMap(String user_id) {
		// Same rule as the group version: a user id that was never added throws
		// NullPointerException when unboxed.
		return (Integer) userChatUndisturbedMap.get(user_id);
	}

	public MsgData getMsgData() {
		return msgData;
	}

	public void setMsgData(MsgData msgData) {
		this.msgData = msgData;
	}

	public FriendsData getFriendsData() {
		return friendsData;
	}

	public void setFriendsData(FriendsData friendsData) {
		this.friendsData = friendsData;
	}

	public ImageAlbumData getImageAlbumData() {
		return imageAlbumData;
	}

	public void setImageAlbumData(ImageAlbumData imageAlbumData) {
		this.imageAlbumData = imageAlbumData;
	}
}
