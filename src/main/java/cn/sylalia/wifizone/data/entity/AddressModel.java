/*
 * A plain mutable holder of five address strings, each with a getter and a setter. Nothing here
 * checks, derives or links the values, so any field stays null until it is set. The province,
 * city, adName, snippet and title fields are filled one by one by whoever builds the model.
 */
package cn.sylalia.wifizone.data.entity;

/**
 * 地址(由高德 PoiItem 填充)
 */
public class AddressModel {
    private String provinceName;
    private String cityName;
    private String adName;
    private String snippet;
    private String title;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
