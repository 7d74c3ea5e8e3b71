/*
 * A read-only pair of topic id and circle id ints, both 0 unless filled.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 话题id
 */
public class TopicIDModel {
    private int topic_id;
    private int circle_id;

    public int getTopic_id() {
        return topic_id;
    }

    public int getCircle_id() {
        return circle_id;
    }
}
