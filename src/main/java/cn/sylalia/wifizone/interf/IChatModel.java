/*
 * Declares only chatLogin, the single hook implementers supply for chat login.
 */
package cn.sylalia.wifizone.interf;

public interface IChatModel {
    void chatLogin();
}
