/*
 * Opens app screens from a support Fragment, one static method per screen, each building an Intent
 * and starting an activity. Most methods target ToolBarActivity and put an int under "KEY_VALUE",
 * taken from a FrgUtil constant, that tells the host which screen to show. Extra arguments go into
 * a Bundle under string keys the receiving screen must read back. Methods that use
 * startActivityForResult pass a request code from Constants, so the result comes back to the
 * calling fragment's onActivityResult. Each intent is built from frg.getActivity() or
 * frg.getContext(), so frg should be attached to an activity when these are called.
 */
package cn.sylalia.wifizone.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.sylalia.wifizone.type.EChat;
import cn.sylalia.wifizone.ui.ClipImageActivity;
import cn.sylalia.wifizone.ui.ImageAlbumScanActivity;
import cn.sylalia.wifizone.ui.ToolBarActivity;

import java.util.ArrayList;

public class UIHelper
{
	/**
	 * Opens ImageAlbumScanActivity directly rather than ToolBarActivity, but still sends a
	 * "KEY_VALUE" so the started activity can tell which screen was asked for. position is passed
	 * unchanged as the starting index.
	 */
	public static void showImageAlbumScan(Fragment frg, int position)
	{
		Intent intent = new Intent(frg.getActivity(), ImageAlbumScanActivity.class);
		Bundle bundle = new Bundle();
		// putExtras copies whatever the bundle holds at the moment it is called, so the values
		// added below reach the intent through the second putExtras call.
		intent.putExtras(bundle);
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_image_album_scan.getValue());
		bundle.putInt("POSITION", position);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Sends the path as a single intent extra rather than in a Bundle, and expects the clipped
	 * result back through onActivityResult.
	 */
	public static void showClipImage(Fragment frg, String imagePath)
	{
		Intent intent = new Intent(frg.getContext(), ClipImageActivity.class);
		intent.putExtra("bundle_key_clip_path", imagePath);
		// The REQUEST_CODE_ constants are each used by exactly one method here, so the caller's
		// onActivityResult can tell the results apart. Support fragments accept only the lower 16
		// bits for a request code, and these values fit well under 65536.
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_CLIP_IMAGE);
	}

	/**
	 * isClip and isMultiple are stored as separate flags, so the album screen reads each one on
	 * its own. selectedPaths may be null, and a Bundle keeps null as a value, so the receiver must
	 * allow for it.
	 */
	public static void showAlbumPhoto(Fragment frg, boolean isClip, boolean isMultiple, ArrayList<String> selectedPaths)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_album_phone.getValue());
		bundle.putBoolean("bundle_key_album_is_clip", isClip);
		bundle.putBoolean("bundle_key_album_is_multi", isMultiple);
		bundle.putStringArrayList("bundle_key_album_selected_paths", selectedPaths);
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_ALBUM_IMAGE);
	}

	public static void showSetPersonal(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_personal.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showModPw(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_mod_pw.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showSetPw(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_pw.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Shares the edit-type and edit-content keys with showSetMeName; the screen id and the edit
	 * type tell the two apart, with 1 here and 0 there, and each has its own request code.
	 */
	public static void showSetMeDes(Fragment frg, String des)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_me_des.getValue());
		// The current description is passed in so the edit screen can start from it.
		bundle.putInt("bundle_key_set_edit_type", 1);
		bundle.putString("bundle_key_set_edit_content", des);
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_SET_ME_DES);
	}

	public static void showSetMeName(Fragment frg, String name)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_me_name.getValue());
		bundle.putInt("bundle_key_set_edit_type", 0);
		bundle.putString("bundle_key_set_edit_content", name);
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_SET_ME_NAME);
	}

	public static void showWifiAccount(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_wifi_account.getValue());
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_SET_WIFI_ACCOUNT);
	}

	public static void showSetWifi(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_wifi.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Builds the toolbar title from the circle name followed by a fixed suffix, and marks the chat
	 * as a group chat with EChat.Multi. The circle id, name and image travel under circle-specific
	 * keys.
	 */
	public static void showCircleChat(Fragment frg, int circle_id, String circle_name, String circle_img)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_circle_chat.getValue());
		bundle.putString("KEY_TITLE", circle_name + "热聊");
		bundle.putInt("bundle_key_chat_type", EChat.Multi.getCode());
		bundle.putInt("bundle_key_circle_id", circle_id);
		bundle.putString("bundle_key_circle_name", circle_name);
		bundle.putString("bundle_key_circle_img", circle_img);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Sets the title to the user name and marks the chat with EChat.Single, so the chat screen can
	 * choose between this key set and the circle key set used by showCircleChat.
	 */
	public static void showUserChat(Fragment frg, String user_id, String user_name, String user_img)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_user_chat.getValue());
		bundle.putString("KEY_TITLE", user_name);
		bundle.putInt("bundle_key_chat_type", EChat.Single.getCode());
		bundle.putString("bundle_key_user_id", user_id);
		bundle.putString("bundle_key_user_name", user_name);
		bundle.putString("bundle_key_user_img", user_img);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Takes chat_type as a plain int instead of reading it from EChat itself. Callers should pass
	 * an EChat code, because the screen reads it under the same "bundle_key_chat_type" key that
	 * showCircleChat and showUserChat fill.
	 */
	public static void showSetChat(Fragment frg, int chat_type, String chat_id, String chat_name, String chat_img)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_set_chat.getValue());
		bundle.putInt("bundle_key_chat_type", chat_type);
		bundle.putString("bundle_key_chat_id", chat_id);
		bundle.putString("bundle_key_chat_name", chat_name);
		bundle.putString("bundle_key_chat_img", chat_img);
		intent.putExtras(bundle);
		// Started for a result so the caller learns, under REQUEST_CODE_SET_CHAT_EXIT, how the
		// settings screen was closed.
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_SET_CHAT_EXIT);
	}

	public static void showUserInfo(Fragment frg, String user_name, String user_id)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_user_info.getValue());
		bundle.putString("KEY_TITLE", user_name);
		bundle.putString("bundle_key_user_id", user_id);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showCircleChatMember(Fragment frg, int circle_id, int member_num)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_circle_chat_member.getValue());
		// The title carries the member count in brackets; for example, member_num 12 yields a
		// title ending in "(12)".
		bundle.putString("KEY_TITLE", String.format("热聊成员(%d)", member_num));
		bundle.putInt("bundle_key_circle_id", circle_id);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showBar(Fragment frg, int circle_id)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_bar.getValue());
		// Uses the "CIRCLE_ID" key, as showTopic does, not the "bundle_key_circle_id" key used by
		// the chat screens. The receiving screen has to read the matching key.
		bundle.putInt("CIRCLE_ID", circle_id);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showPersonalHonor(Fragment frg, String user_id)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_personal_honor.getValue());
		bundle.putString("bundle_key_user_id", user_id);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showCollect(Fragment frg, String user_id)
	{
		// Does nothing.
	}

	/**
	 * The title is given by the caller instead of being derived, and the honor id and user id go
	 * under their own keys.
	 */
	public static void showHonorCircle(Fragment frg, String title, int honor_id, String user_id)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_honor_circle.getValue());
		bundle.putString("KEY_TITLE", title);
		bundle.putInt("bundle_key_honor_id", honor_id);
		bundle.putString("bundle_key_user_id", user_id);
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * select is passed through unchanged as the value the address screen starts from, and the
	 * chosen address comes back under REQUEST_CODE_SET_ADDRESS.
	 */
	public static void showAddress(Fragment frg, String select)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_address.getValue());
		bundle.putString("bundle_key_address_select", select);
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_SET_ADDRESS);
	}

	/**
	 * Started for a result so the caller can update its display once binding is done.
	 */
	public static void showBindPhone(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_bind_phone.getValue());
		intent.putExtras(bundle);
		frg.startActivityForResult(intent, Constants.REQUEST_CODE_BIND_PHONE);
	}

	public static void showFriends(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_friends.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showSetting(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_setting.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showAccountSafe(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_account_safe.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showOfficialMsg(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_official_msg.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showSystemMsg(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_system_msg.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	public static void showFriendMsg(Fragment frg)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_friend_msg.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * Passes both the circle id and the topic id, so the topic screen gets the circle it belongs
	 * to along with the topic itself. The order of the put calls does not matter, since Bundle
	 * keys are independent.
	 */
	public static void showTopic(Fragment frg, int circle_id, int topic_id)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("CIRCLE_ID", circle_id);
		bundle.putInt("KEY_TOPIC", topic_id);
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_topic.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}

	/**
	 * The caller gives both the page title and the address; the address is passed under "URL"
	 * without being checked here.
	 */
	public static void showWeb(Fragment frg, String title, String url)
	{
		Intent intent = new Intent(frg.getActivity(), ToolBarActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TITLE", title);
		bundle.putString("URL", url);
		bundle.putInt("KEY_VALUE", FrgUtil.Frg_web.getValue());
		intent.putExtras(bundle);
		frg.startActivity(intent);
	}
}
