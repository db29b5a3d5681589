/*
 * Drives image picking for upload. A gallery result (request 16) or a camera result (17) goes into
 * a crop (18), which writes to a fixed file, and the crop is then re-encoded as a JPEG. All three
 * work files sit in the activity's external cache directory, so each run overwrites the last.
 * Callers must pass each request's result on to the next step in this order.
 */
package com.ixsario.redli.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//相册、拍照、裁剪、压缩；结果在 onActivityResult 的 16、17、18 中
public class TakePhotoUtils {
    private final Activity activity;
    private final File photoFile;
    private final File cropFile;
    private final File compressFile;

    public TakePhotoUtils(Activity activity) {
        this.activity = activity;
        File dir = activity.getExternalCacheDir();
        photoFile = new File(dir, "photo.jpg");
        cropFile = new File(dir, "crop.jpg");
        compressFile = new File(dir, "upload.jpg");
    }

    public void fromLocalGetImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 16);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to photoFile, where
        // startActivityForResultCameraCompress later reads it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, 17);
    }

    public void startPhotoCropCompress(Uri uri) {
        // Deleting the old crop first means a cancelled crop leaves no file behind, which is how
        // the compress step tells that nothing was cropped.
        cropFile.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, 18);
    }

    public void startActivityForResultCameraCompress() {
        startPhotoCropCompress(Uri.fromFile(photoFile));
    }

    //压缩裁剪后的图片；没有裁剪结果时返回的文件不存在
    public File startActivityForCompressResult() {
        compressFile.delete();
        // decodeFile returns null when the crop file is absent or unreadable, and then no output
        // file is written.
        Bitmap bitmap = BitmapFactory.decodeFile(cropFile.getPath());
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(compressFile)) {
                // JPEG quality 80 of 100. If a write error occurs, the file may be partial.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return compressFile;
    }
}
