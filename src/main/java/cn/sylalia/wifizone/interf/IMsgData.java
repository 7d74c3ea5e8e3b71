/*
 * Declares only updataMsgData, the single hook implementers supply to refresh message data.
 */
package cn.sylalia.wifizone.interf;

/**
 * 消息模块使用的接口
 */
public interface IMsgData {
    void updataMsgData();
}
