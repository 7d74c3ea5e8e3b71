/*
 * Maps each navigable screen to a numeric page id, a title string resource and the Fragment class
 * that shows it. A caller resolves an id with getPageByValue, then calls getFragment on the
 * constant to build a new instance of that class with a Bundle of arguments, and reads getTitle
 * for the heading. Ids are sparse, and no two constants share one, so a lookup by id finds at most
 * one screen. Some Fragment classes back more than one constant, and those fragments can tell
 * which screen they stand for only from the arguments they are given.
 */
package cn.sylalia.wifizone.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.ui.fragment.AccountSafeFragment;
import cn.sylalia.wifizone.ui.fragment.AddressFragment;
import cn.sylalia.wifizone.ui.fragment.AlbumImageFragment;
import cn.sylalia.wifizone.ui.fragment.BindPhoneFragment;
import cn.sylalia.wifizone.ui.fragment.ChatFragment;
import cn.sylalia.wifizone.ui.fragment.CircleChatMemberFragment;
import cn.sylalia.wifizone.ui.fragment.DiscoverFragment;
import cn.sylalia.wifizone.ui.fragment.FriendMsgFragment;
import cn.sylalia.wifizone.ui.fragment.FriendsFragment;
import cn.sylalia.wifizone.ui.fragment.HonorCircleFragment;
import cn.sylalia.wifizone.ui.fragment.ImageAlbumScanFragment;
import cn.sylalia.wifizone.ui.fragment.MsgFragment;
import cn.sylalia.wifizone.ui.fragment.OfficialMsgFragment;
import cn.sylalia.wifizone.ui.fragment.SetChatFragment;
import cn.sylalia.wifizone.ui.fragment.SetEditFragment;
import cn.sylalia.wifizone.ui.fragment.SetWifiFragment;
import cn.sylalia.wifizone.ui.fragment.SystemMsgFragment;
import cn.sylalia.wifizone.ui.fragment.WebFragment;
import cn.sylalia.wifizone.ui.fragment.WifiAccountFragment;
import cn.sylalia.wifizone.ui.fragment.circle.BarFragment;
import cn.sylalia.wifizone.ui.fragment.circle.BindCcFragment;
import cn.sylalia.wifizone.ui.fragment.circle.BuildCcFragment;
import cn.sylalia.wifizone.ui.fragment.circle.CcPicFragment;
import cn.sylalia.wifizone.ui.fragment.circle.CircleInfoFragment;
import cn.sylalia.wifizone.ui.fragment.circle.FamousFragment;
import cn.sylalia.wifizone.ui.fragment.circle.MoreCommendFragment;
import cn.sylalia.wifizone.ui.fragment.circle.PublishFragment;
import cn.sylalia.wifizone.ui.fragment.circle.RecordFragment;
import cn.sylalia.wifizone.ui.fragment.circle.TopicFragment;
import cn.sylalia.wifizone.ui.fragment.login.ForgetPhoneFragment;
import cn.sylalia.wifizone.ui.fragment.login.ForgetPwFragment;
import cn.sylalia.wifizone.ui.fragment.login.NewPassFragment;
import cn.sylalia.wifizone.ui.fragment.login.RegisterFragment;
import cn.sylalia.wifizone.ui.fragment.login.VerifyFragment;
import cn.sylalia.wifizone.ui.fragment.me.ConcernFragment;
import cn.sylalia.wifizone.ui.fragment.me.FootMarkFragment;
import cn.sylalia.wifizone.ui.fragment.me.HistoryFragment;
import cn.sylalia.wifizone.ui.fragment.me.MyWiFiFragment;
import cn.sylalia.wifizone.ui.fragment.me.PersonalFragment;
import cn.sylalia.wifizone.ui.fragment.me.PersonalHonorFragment;
import cn.sylalia.wifizone.ui.fragment.me.SetPersonalFragment;
import cn.sylalia.wifizone.ui.fragment.me.UserInfoFragment;
import cn.sylalia.wifizone.ui.fragment.set.ModPwFragment;
import cn.sylalia.wifizone.ui.fragment.set.SetAboutFragment;
import cn.sylalia.wifizone.ui.fragment.set.SetBlackList;
import cn.sylalia.wifizone.ui.fragment.set.SetNewMsgFragment;
import cn.sylalia.wifizone.ui.fragment.set.SetPrivateFragment;
import cn.sylalia.wifizone.ui.fragment.set.SetPwFragment;
import cn.sylalia.wifizone.ui.fragment.set.SettingFragment;

/**
 * 跳转页面
 */
public enum FrgUtil {
    //#### 用户入口 S ####
    Frg_register(1, R.string.frg_register, RegisterFragment.class),// 注册
    Frg_web(2, R.string.frg_web, WebFragment.class),// 网页
    Frg_verify(3, R.string.frg_verify, VerifyFragment.class),// 通知输入验证码页面
    Frg_new_pass(4, R.string.frg_new_pass, NewPassFragment.class),// 修改密码
    Frg_forget_phone(5, R.string.frg_forget_phone, ForgetPhoneFragment.class),// 忘记密码页面
    Frg_forget_pw(6, R.string.frg_forget_pw, ForgetPwFragment.class),// 忘记密码页面，输入/验证密码
    Frg_personal(7, R.string.frg_personal, PersonalFragment.class),// 个人信息
    /**
     * Id 8 has no constant, so getPageByValue(8) returns null; the same holds for the other gaps,
     * such as 10, 20 and 36 to 39.
     */
    Frg_discover(9, R.string.frg_discover, DiscoverFragment.class),// 发现
    Frg_msg(11, R.string.frg_msg, MsgFragment.class),// 消息
    Frg_friends(12, R.string.frg_friends, FriendsFragment.class),// 通讯录
    Frg_setting(13, R.string.frg_setting, SettingFragment.class),// 设置
    Frg_build_cc(14, R.string.frg_build_cc, BuildCcFragment.class),// 创建知客圈
    Frg_bind_cc(15, R.string.frg_bind_cc, BindCcFragment.class),// 设置绑定商家圈
    /**
     * Shares the frg_index title with Frg_cc_pic, so both screens get the same heading text.
     */
    Frg_bar(16, R.string.frg_index, BarFragment.class),// 信息吧
    Frg_famous(17, R.string.frg_famous, FamousFragment.class),// 名人圈
    Frg_set_personal(18, R.string.frg_set_personal, SetPersonalFragment.class),// 编辑个人信息
    Frg_personal_honor(19, R.string.frg_personal_honor, PersonalHonorFragment.class),// 个人荣誉
    /**
     * The title resource is frg_my_topic, not one that follows the constant's name.
     */
    Frg_user_info(21, R.string.frg_my_topic, UserInfoFragment.class),// 个人档案
    Frg_my_wifi(22, R.string.frg_my_wifi, MyWiFiFragment.class),// 我的WiFi知客圈
    Frg_circle_info(23, R.string.frg_circle_info, CircleInfoFragment.class),// 知客圈详情页
    //#### 用户入口 E ####
    // #### 设置页面 S ####
    Frg_topic(24, R.string.frg_topic, TopicFragment.class),// 更换主题
    Frg_publish(25, R.string.frg_publish, PublishFragment.class),// 生活发表框
    Frg_set_about(26, R.string.frg_set_about, SetAboutFragment.class),// 关于
    Frg_set_new_msg(27, R.string.frg_set_new_msg, SetNewMsgFragment.class),// 新消息通知
    Frg_set_private(28, R.string.frg_set_private, SetPrivateFragment.class),// 隐私设置
    Frg_set_blacklist(29, R.string.frg_set_blacklist, SetBlackList.class),// 黑名单管理
    Frg_more_commend(30, R.string.frg_morecommend, MoreCommendFragment.class),// 更多推荐...
    Frg_footmark(31, R.string.frg_footmark, FootMarkFragment.class),// 知客圈足迹页面
    Frg_cc_pic(32, R.string.frg_index, CcPicFragment.class),// 知客圈的图片的相册
    Frg_history(33, R.string.frg_history, HistoryFragment.class),// 历史圈热点+分类查询页面
    Frg_concern(34, R.string.frg_concern, ConcernFragment.class),// 联盟圈的热点页面+分类查询页面
    Frg_record(35, R.string.frg_record, RecordFragment.class),// 记录
    // #### 设置页面 E ####
    // #### 添加绑定电话页面 S ####
    Frg_account_safe(40, R.string.frg_account_safe, AccountSafeFragment.class),// 账号与安全
    // #### 添加绑定电话页面 E ####
    // #### 设置 WiFi 页面 S ####
    Frg_set_wifi(46, R.string.frg_set_wifi, SetWifiFragment.class),// 设置页面添加的WiFi知客圈页面
    Frg_wifi_account(50, R.string.frg_wifi_account, WifiAccountFragment.class),// 账号定位
    // #### 设置 WiFi 页面 E ####
    // 设置名字与说明复用同一个页面，在展示对象内区分展示模式
    // #### 设置个人名字与说明 S ####
    Frg_set_me_name(51, R.string.frg_set_me_name, SetEditFragment.class),// 修改名字
    /**
     * Builds the same SetEditFragment class as Frg_set_me_name, and getFragment adds nothing that
     * marks which of the two was chosen, so the caller's Bundle has to carry that.
     */
    Frg_set_me_des(52, R.string.frg_set_me_des, SetEditFragment.class),// 修改说明
    // #### 设置个人名字与说明 E ####
    // #### 修改/设置密码 S ####
    Frg_mod_pw(53, R.string.frg_mod_pw, ModPwFragment.class),// 修改
    Frg_set_pw(54, R.string.frg_set_pw, SetPwFragment.class),// 设置
    // #### 修改/设置密码 E ####
    // 系统默认荣誉勋章
    Frg_honor_circle(55, 0, HonorCircleFragment.class),
    // #### 绑定/换绑电话 S ####
    Frg_bind_phone(56, R.string.frg_bind_phone, BindPhoneFragment.class),
    // #### 绑定/换绑电话 E ####
    // #### 聊天系列 S ####
    Frg_user_chat(61, R.string.frg_user_chat, ChatFragment.class),// 用户与用户聊天
    /**
     * Same ChatFragment class as Frg_user_chat; the two differ only in title and id, so the chat
     * type must come in through the arguments passed to getFragment.
     */
    Frg_circle_chat(62, R.string.frg_circle_chat, ChatFragment.class),// 聊天室（知客圈圈主与圈粉）
    Frg_official_msg(63, R.string.frg_official_msg, OfficialMsgFragment.class),// 官方通知
    Frg_system_msg(64, R.string.frg_system_msg, SystemMsgFragment.class),// 系统消息
    Frg_friend_msg(65, R.string.frg_friend_msg, FriendMsgFragment.class),// 朋友消息
    Frg_set_chat(66, R.string.frg_set_chat, SetChatFragment.class),// 用户聊天室设置
    /**
     * A title of 0 is not a string resource id; this constant, Frg_honor_circle and
     * Frg_image_album_scan use it, so code reading getTitle has to check for 0 before looking the
     * string up.
     */
    Frg_circle_chat_member(67, 0, CircleChatMemberFragment.class),// 群聊人员列表
    // #### 聊天系列 E ####
    //地址相关
    Frg_address(81, R.string.frg_address, AddressFragment.class),//设置匹配地址
    Frg_album_phone(101,R.string.frg_album_photo, AlbumImageFragment.class),//选择图片界面
    // #### 图片查看器 S ####
    Frg_image_album_scan(1025,0,ImageAlbumScanFragment.class);
    // #### 图片查看器 E ####


    private int value;// 页面值
    /**
     * String resource id for the screen heading, or 0 when the screen has none.
     */
    private int title;// 标题
    /**
     * Fragment subclass that getFragment instantiates by reflection, so it needs an accessible
     * no-argument constructor.
     */
    private Class<?> clz;

    FrgUtil(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans every constant in declaration order and returns the one whose id equals val, or null
     * when none does; for example 61 yields Frg_user_chat and 8 yields null, so callers must check
     * the result.
     */
    public static FrgUtil getPageByValue(int val) {
        FrgUtil[] ts = values();
        for (FrgUtil ps : ts) {
            if (ps.getValue() == val) {
                return ps;
            }
        }
        return null;
    }

    /**
     * Creates a new instance on each call, so repeated calls never hand out the same fragment
     * object.
     */
    public Fragment getFragment(Bundle args) {
        Fragment tem = null;
        try {
            // Class.newInstance calls the no-argument constructor; a missing or inaccessible
            // constructor, or a class that is not a Fragment, lands in the catch below.
            tem = (Fragment) clz.newInstance();
            // With null args no Bundle is set, so getArguments on the new fragment returns null
            // rather than an empty Bundle.
            if (args != null) {
                tem.setArguments(args);
            }
        } catch (Exception e) {
            // Failure is only logged, and the method then returns null, which the caller has to
            // handle.
            e.printStackTrace();
        }
        return tem;
    }
}
