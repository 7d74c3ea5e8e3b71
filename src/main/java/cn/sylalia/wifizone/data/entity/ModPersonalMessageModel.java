/*
 * Holds a head_img String and an error_code int with plain setters, getters and a toString; unlike
 * several neighbouring models it extends nothing, so it has no BaseData members.
 */
package cn.sylalia.wifizone.data.entity;

public class ModPersonalMessageModel {

    private String head_img;
    private int error_code;

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getError_code() {
        return error_code;
    }

    @Override
    public String toString() {
        return "ModPersonalMessageModel{" +
                "head_img='" + head_img + '\'' +
                ", error_code=" + error_code +
                '}';
    }
}
