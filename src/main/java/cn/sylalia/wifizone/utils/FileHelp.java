/*
 * Saves and reads strings as files in the app's private storage through one shared instance, using
 * App's context. Every I/O error is printed and swallowed, so callers get no failure signal.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;

import cn.sylalia.wifizone.App;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelp {
    private static FileHelp mFileHelp;


    public static FileHelp getInstance() {
        if (mFileHelp == null) {
            mFileHelp = new FileHelp();
        }
        return mFileHelp;
    }

    /**
     * 文件缓存
     *
     * @param fileName 文件名
     * @param content  要缓存的信息
     */
    public void save(String fileName, String content) {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any existing file with the same name instead of appending.
            fos = App.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // getBytes uses the platform default charset, the same one read decodes with, so a
                // save followed by a read returns the same text.
                fos.write(content.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public String read(String fileName) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            fis = App.getContext().openFileInput(fileName);
            byte[] buffer = new byte[1024];
            int len;
            try {
                // Copies 1024 bytes at a time; len can be smaller on the last chunk, so only that
                // many bytes are written.
                while ((len = fis.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
            } catch (IOException e) {

                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A missing file or a failed read still reaches here and returns whatever was buffered,
        // possibly nothing.
        byte[] bt = baos.toByteArray();

        return new String(bt);
    }


}
