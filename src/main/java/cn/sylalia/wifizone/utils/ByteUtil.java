/*
 * getBytes splits an int into four bytes, least significant first, and getInt joins them back, so
 * getInt(getBytes(x)) equals x for every int; for example, 258 becomes {2, 1, 0, 0}.
 */
package cn.sylalia.wifizone.utils;

/**
 * 长连接帧头的 int 与字节互转，低字节在前（little-endian）
 */
public class ByteUtil {

    public static byte[] getBytes(int data) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data >> 8) & 0xff);
        bytes[2] = (byte) ((data >> 16) & 0xff);
        bytes[3] = (byte) ((data >> 24) & 0xff);
        return bytes;
    }

    public static int getInt(byte[] bytes) {
        // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend
        // into higher bits; only the first four bytes are read.
        return (bytes[0] & 0xff)
                | ((bytes[1] & 0xff) << 8)
                | ((bytes[2] & 0xff) << 16)
                | ((bytes[3] & 0xff) << 24);
    }
}
