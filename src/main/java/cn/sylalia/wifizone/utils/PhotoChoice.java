/*
 * Launches the system camera with a fixed output file and, once the shot comes back, downscales
 * and straightens that image in place. startCamera must run first, because it stores the file Uri
 * that endCamera and getImagePath read.
 */
package cn.sylalia.wifizone.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拍照逻辑，只能处理到出图片，不能通知Activity
 */
public class PhotoChoice {
    private String TAG = PhotoChoice.class.getSimpleName();

    /**
     * Set by startCamera and kept afterwards; null until a camera launch has been set up.
     */
    private Uri tempUri;

    public void startCamera(Fragment frg) {

        String SDState = Environment.getExternalStorageState();

        // If external storage is not mounted, no camera starts and tempUri keeps its earlier
        // value.
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // 文件名称创建
            String fileName = String.format("%s.jpg", String.valueOf(System.currentTimeMillis() / 1000));
            if (!Constants.FILE_PIC.exists()){
                Constants.FILE_PIC.mkdirs();
            }
            // The name counts whole seconds, e.g. 12345678 ms gives 12345.jpg, so two shots within
            // one second use the same file.
            File picFile = new File(Constants.FILE_PIC, fileName);

            tempUri = Uri.fromFile(picFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
            // The caller's onActivityResult must match this request code before calling endCamera.
            frg.startActivityForResult(intent, Constants.REQUEST_CODE_CAMERA_IMAGE);
        }
    }

    public void endCamera(Fragment frg) {

        if (tempUri != null) {
            String path = tempUri.getPath();
            int screenWidth = DensityUtils.getScreenW(frg.getContext());
            int screenHeight = DensityUtils.getScreenH(frg.getContext());
            // 这里要转向
            int degree = BitmapHelper.getDegress(path);
            // 大小
            Bitmap bitmap = BitmapHelper.getimage(path, screenHeight, screenWidth);
            // 旋转
            if (degree > 0)
                bitmap = BitmapHelper.rotateBitmap(degree, bitmap);

            // Overwrites the camera's file with the scaled and rotated bitmap, so getImagePath
            // then points at the processed image.
            BitmapHelper.saveBitmapToFile(bitmap, path);
        }
    }

    public String getImagePath(){
        return tempUri == null ? null : tempUri.getPath();
    }
}
