/*
 * Wraps a list of ChatVoiceModel entries under the field audio; getAudio returns null until
 * setAudio has been called.
 */
package cn.sylalia.wifizone.data.entity;

import java.util.List;

public class ChatVoiceUrlModel {

    private List<ChatVoiceModel> audio;

    public void setAudio(List<ChatVoiceModel> audio) {
        this.audio = audio;
    }

    public List<ChatVoiceModel> getAudio() {
        return audio;
    }
}
