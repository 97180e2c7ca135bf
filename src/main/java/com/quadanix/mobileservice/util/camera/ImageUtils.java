/*
 * Builds and starts the camera, gallery and crop intents with request codes 101, 102 and 100, and
 * turns the Uris they return into file paths. Files shared with other apps go through buildUri,
 * which picks a FileProvider content Uri or a plain file Uri by SDK level. Camera shots and crop
 * output are both written to the folder from getPhotoDir. prepareCrop first resolves the source
 * image to a real path so the crop can read it and write a copy into that folder.
 */
package com.quadanix.mobileservice.util.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

    /**
     * Returns the Uri the crop writes to; the caller keeps it to read the result of request 100.
     * The same two numbers serve both as the aspect ratio and as outputX/outputY.
     */
    public static Uri cropImage(Activity activity, Uri imgUri, int cropWidth, int cropHeight) {
        //进行转换
        Uri[] uris = prepareCrop(activity, imgUri);

        Intent intent = new Intent("com.android.camera.action.CROP");

        // uris[0] is what the crop reads and uris[1] is where it writes; when no path was found,
        // both are the original Uri.
        intent.setDataAndType(uris[0], "image/*");
        //授予裁剪程序读写该Uri的权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

//照片的输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uris[1]);
//设置输出尺寸
        intent.putExtra("aspectX", cropWidth);
        intent.putExtra("aspectY", cropHeight);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

//直接裁剪并保存
        intent.putExtra("crop", "true");

        //关闭面部检测
        intent.putExtra("noFaceDetection", true);
        //使用return-data，可直接获取剪切后的图片。
        intent.putExtra("return-data", true);

        activity.startActivityForResult(intent, 100);
        return uris[1];
    }



    private static Uri uriForFile(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
        // file's folder are declared for a provider in the app.
        String authority = context.getPackageName() + ".FileProvider";
        return buildUri(context, authority, file);
    }

    private static Uri buildUri(Context context, String authority, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context.getApplicationContext(), authority, file)
                : Uri.fromFile(file);
    }

    /**
     * 获取应用自己的图片目录，不存在时尝试创建
     */
    private static File getPhotoDir(Context context) {
        // Prefers the app-specific external Pictures folder when storage is mounted, and otherwise
        // uses files/Pictures in internal storage. The folder is returned even if mkdirs fails,
        // and getExternalFilesDir can return null, so callers must check it.
        File photoDir = TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                : new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);

        if (photoDir != null && (photoDir.exists() || photoDir.mkdirs())) {
            Log.d("ImageUtils", "getPhotoDir() called with: photoDir = [" + photoDir.getAbsolutePath() + "]");
        }

        return photoDir;
    }

    /**
     * Reads the MediaStore DATA column of the first row. It returns "" when the query gives no
     * cursor or no rows, and getColumnIndexOrThrow throws if the provider lacks the column; the
     * cursor is closed in finally either way.
     */
    public static String queryDataColumn(Context context, Uri uri) {
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                } else {
                    path = "";
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            path = "";
        }
        return path;
    }

    /**
     * 打开相册
     */
    public static void openGallery(Activity activity) {
        Intent intent;
        // Before KitKat a GET_CONTENT intent is used, and from KitKat on a PICK on external
        // images; both are wrapped in a chooser and started with code 102.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 102);
    }

    private static Uri[] prepareCrop(Activity activity, Uri imgUri) {
        String cropSrcPath = null;
        String scheme = imgUri.getScheme();
        if (TextUtils.equals(scheme, "content")) {
            cropSrcPath = queryDataColumn(activity, imgUri);
        } else if (TextUtils.equals(scheme, "file")) {
            cropSrcPath = imgUri.toString().substring(7);
        }
        // No path (the query found no row) also crops the Uri in place.
        if (TextUtils.isEmpty(cropSrcPath)) {
            return new Uri[]{imgUri, imgUri};
        }

        File photoDir = getPhotoDir(activity);

//获取要转换的文件地址
        File f = new File(cropSrcPath);
        Uri srcUri = uriForFile(activity, f);

//获取文件名
        String fileName = f.getName();

        // Inserts _crop before the last dot, so a.b.jpg becomes a.b_crop.jpg, or appends it when
        // there is no dot, so photo becomes photo_crop.
        File file = fileName.contains(".") ?
                new File(photoDir, fileName.substring(0, fileName.lastIndexOf(".")) +
                        "_crop" + fileName.substring(fileName.lastIndexOf("."))) :
                new File(photoDir, fileName + "_crop");


        // The output stays a file Uri on every SDK level, while the source goes through
        // uriForFile.
        return new Uri[]{srcUri, Uri.fromFile(file)};
    }

    /**
     * 拍照
     */
    public static Uri captureImage(Activity activity) {
        File photoDir = getPhotoDir(activity);
        if (photoDir == null || !photoDir.exists()) {
            Toast.makeText(activity, "无法保存照片，请检查存储是否可用", Toast.LENGTH_SHORT).show();
            return null;
        }
        String fileName = "aec_" + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + ".jpg";
//创建储存图片文件
        File imageFile = new File(photoDir, fileName);
        Uri photoUri = uriForFile(activity, imageFile);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        activity.startActivityForResult(intent, 101);
        // Returns the file Uri of the shot, not the content Uri handed to the camera, so
        // getPathFromUri later reads its path directly.
        return Uri.fromFile(imageFile);
    }

    /**
     * 由Uri获取文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String path = null;
        // A Uri with no scheme is taken as a bare path. Content Uris are looked up in the DATA
        // column, and any other scheme or a missing row gives null.
        if (scheme == null || "file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}
