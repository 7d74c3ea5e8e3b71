package cn.sylalia.wifizone.data.entity;

/**
 * 官方消息
 */
public class OfficialMsgModel {
}
