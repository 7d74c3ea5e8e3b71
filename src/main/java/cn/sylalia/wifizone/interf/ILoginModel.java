/*
 * Declares only update, the single hook implementers supply for login-state changes.
 */
package cn.sylalia.wifizone.interf;

/**
 * 登陆模块使用的接口。掌握着整个登陆狀態的更新操作
 */
public interface ILoginModel {
    void update();
}
