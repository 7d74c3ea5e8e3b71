package cn.sylalia.wifizone.utils;

import android.os.Environment;

import java.io.File;

/**
 * 一些常用常量
 */
public class Constants {
    /**
     * SD卡
     */
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * 本地目录
     */
    public static final File FILE_LOCAL  = new File(FILE_SDCARD, "WifiZone");
    /**
     * 图片目录
     */
    public static final File FILE_PIC    = new File(FILE_LOCAL, "Images");
    /**
     * 语音目录
     */
    public static final File FILE_VOIEC  = new File(FILE_LOCAL, "Voices");
    /**
     * 请求码 拍照
     */
    public static final int  REQUEST_CODE_CAMERA_IMAGE        = 1 << 10;
    /**
     * 请求码 相册照片
     */
    public static final int  REQUEST_CODE_ALBUM_IMAGE         = 1 << 10 | 1 << 0;
    /**
     * 请求码 图片裁剪
     */
    public static final int  REQUEST_CODE_CLIP_IMAGE          = 1 << 10 | 1 << 1;
    /**
     * 请求码 编辑个性签名
     */
    public static final int  REQUEST_CODE_SET_ME_DES          = 1 << 10 | 3;
    /**
     * 请求码 个人名称
     */
    public static final int  REQUEST_CODE_SET_ME_NAME         = 1 << 10 | 4;
    /**
     * 收货地址
     */
    public static final int  REQUEST_CODE_SET_ADDRESS         = 1 << 10 | 5;
    /**
     * Wifi学号
     */
    public static final int  REQUEST_CODE_SET_WIFI_ACCOUNT    = 1 << 10 | 6;
    /**
     * 绑定
     */
    public static final int  REQUEST_CODE_BIND_PHONE          = 1 << 10 | 7;
    /**
     * 退出聊天
     */
    public static final int    REQUEST_CODE_SET_CHAT_EXIT       = 1 << 10 | 8;

    /**
     * 图片路径
     */
    public static final String BUNDLE_KEY_ALBUM_PATH            = "bundle_key_album_path";
    /**
     * 是否多张图片
     */
    public static final String BUNDLE_KEY_ALBUM_IS_MULTI        = "bundle_key_album_is_multi";
    /**
     * 是否裁剪图片
     */
    public static final String BUNDLE_KEY_ALBUM_IS_CLIP         = "bundle_key_album_is_clip";
    /**
     * 多张图片路径
     */
    public static final String BUNDLE_KEY_ALBUM_PATHS           = "bundle_key_album_paths";
    /**
     * 选择图片后路径
     */
    public static final String BUNDLE_KEY_ALBUM_SELECTED_PATHS  = "bundle_key_album_selected_paths";
    /**
     * 个人CircleId
     */
    public static final String BUNDLE_KEY_CIRCLE_ID             = "bundle_key_circle_id";
    /**
     * 个人CircleImg
     */
    public static final String BUNDLE_KEY_CIRCLE_IMG            = "bundle_key_circle_img";
    /**
     * 个人circleName
     */
    public static final String BUNDLE_KEY_CIRCLE_NAME           = "bundle_key_circle_name";

    /**
     * 聊天ChatId
     */
    public static final String BUNDLE_KEY_CHAT_ID               = "bundle_key_chat_id";
    /**
     * 聊天Img
     */
    public static final String BUNDLE_KEY_CHAT_IMG              = "bundle_key_chat_img";
    /**
     * 聊天ChatName
     */
    public static final String BUNDLE_KEY_CHAT_NAME             = "bundle_key_chat_name";
    /**
     * 聊天ChatType
     */
    public static final String BUNDLE_KEY_CHAT_TYPE             = "bundle_key_chat_type";
    /**
     * 设置 个性签名 或者 修改昵称
     */
    public static final String BUNDLE_KEY_SET_EDIT_CONTENT      = "bundle_key_set_edit_content";
    /**
     * 设置类别
     */
    public static final String BUNDLE_KEY_SET_EDIT_TYPE         = "bundle_key_set_edit_type";

    /**
     * UserId
     */
    public static final String BUNDLE_KEY_USER_ID               = "bundle_key_user_id";
    /**
     * UserImg
     */
    public static final String BUNDLE_KEY_USER_IMG              = "bundle_key_user_img";
    /**
     * UserName
     */
    public static final String BUNDLE_KEY_USER_NAME             = "bundle_key_user_name";
    /**
     * Wifi账户 学号密码
     */
    public static final String BUNDLE_KEY_WIFI_ACCOUNT          = "bundle_key_wifi_account";
    /**
     * 地址
     */
    public static final String BUNDLE_KEY_ADDRESS_SELECT        = "bundle_key_address_select";
    /**
     * 荣誉
     */
    public static final String BUNDLE_KEY_HONOR_ID              = "bundle_key_honor_id";
    /**
     * 剪切图片路径
     */
    public static final String BUNDLE_KEY_CLIP_PATH             = "bundle_key_clip_path";
}
