/*
 * A read-only voice clip, made of a URL and a length in seconds; being Serializable, it can travel
 * inside a Bundle or Intent extra.
 */
package cn.sylalia.wifizone.data.entity;

import java.io.Serializable;

/**
 * 语音: 地址与秒数
 */
public class AudioModel implements Serializable {
    private String url;
    private int second;

    public String getUrl() {
        return url;
    }

    public int getSecond() {
        return second;
    }
}
