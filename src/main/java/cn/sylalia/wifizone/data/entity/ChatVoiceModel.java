/*
 * Holds one voice clip's url and its second value, both as plain Strings with setters and getters.
 */
package cn.sylalia.wifizone.data.entity;

public class ChatVoiceModel {
    private String url;

    /**
     * second is a String, not a number, so callers must parse it before doing any arithmetic on
     * it.
     */
    private String second;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getUrl() {
        return url;
    }

    public String getSecond() {
        return second;
    }
}
