/*
 * Read-only title and content strings; both stay null unless they are filled without setters.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 官方消息
 */
public class OfficialMsgModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
