/*
 * Declares only updateSelected, the single hook implementers supply to refresh their selection.
 */
package cn.sylalia.wifizone.interf;

/**
 * 相册工具
 */
public interface IImageAlbum {
    void updateSelected();
}
