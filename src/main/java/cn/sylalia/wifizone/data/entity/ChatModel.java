package cn.sylalia.wifizone.data.entity;

/**
 * 聊天内容: type 0 文字, 1 图片, 2 语音; info 为文字或图片/语音地址
 */
public class ChatModel {
    private int type;
    private String info;
    private int second;

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public int getSecond() {
        return second;
    }
}
