/*
 * Takes or picks a picture for a FragmentActivity and hands it back as a file path. takePhoto or
 * pickImage asks for a permission and then starts the camera or the gallery. The host must pass
 * its onActivityResult on to this class. That call either delivers the path through PathCallback
 * or, when a crop aspect is set, starts a crop whose output arrives with the next result. The Uris
 * needed between those calls are kept in photoUri and cropUri.
 */
package com.quadanix.mobileservice.util.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;

public class CameraCaptureHelper {
    private int aspectY;
    private boolean cropEnabled;
    private final RxPermissions permissions;

    private WeakReference<FragmentActivity> activityRef;
    private int aspectX;
    /**
     * File Uri of the pending camera shot, set by takePhoto; it is null when captureImage found no
     * usable photo folder, and case 101 then shows a toast.
     */
    private Uri photoUri;
    private Uri cropUri;


    private PathCallback callback;

    public CameraCaptureHelper(final FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        permissions = new RxPermissions(activity);
        Lifecycle lifecycle = activity.getLifecycle();
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                // Clearing the reference turns every later withActivity call into a no-op, so
                // results that arrive after destroy are dropped instead of reaching the dead
                // activity.
                activityRef.clear();
                lifecycle.removeObserver(this);
            }
        });


    }

    private void deliverPath(final Uri uri) {
        if (callback != null) {
            withActivity(activity -> callback.onPath(ImageUtils.getPathFromUri(activity, uri)));
        }
    }

    private void withActivity(androidx.core.util.Consumer<FragmentActivity> onResult) {
        if (activityRef != null) {
            FragmentActivity fragmentActivity = activityRef.get();
            if (fragmentActivity != null){
                onResult.accept(fragmentActivity);
            }
        }
    }

    /**
     * Binds a subscription to the activity so it is disposed on ON_DESTROY and its lambda never
     * runs on a destroyed activity.
     */
    private AutoDisposeConverter<Boolean> destroyTrigger(FragmentActivity activity) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY));
    }

    public void pickImage(){
        withActivity(activity -> permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .as(destroyTrigger(activity))
                .subscribe(granted -> ImageUtils.openGallery(activity)));
    }

    public void setCropAspect(int x, int y){
        aspectX = x;
        aspectY = y;
        // A zero on either side turns cropping off; for example, (1,1) crops to a square, while
        // (0,0) delivers the image as it was taken.
        cropEnabled = x*y!=0;
    }

    /**
     * Request codes 101, 102 and 100 match the codes ImageUtils uses to start the camera, gallery
     * and crop. Results other than RESULT_OK are ignored and leave the saved Uris unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照返回
                case 101:
                    if (photoUri == null){
                        ToastUtils.showShort("获取图片失败，请重新选择图片！");
                        return;
                    }

                    if (cropEnabled) {
                        withActivity(activity -> cropUri = ImageUtils.cropImage(activity, photoUri,
                                aspectX, aspectY));
                    }else {
                        deliverPath(photoUri);
                    }
                    break;
                // 相册选择返回
                case 102:
                    if (data == null){
                        ToastUtils.showShort("获取图片失败，请重新选择图片！");
                        return;
                    }

                    if (cropEnabled) {
                        withActivity(activity -> cropUri = ImageUtils.cropImage(activity, data.getData(), aspectX, aspectY));
                    }else {
                        deliverPath(data.getData());
                    }
                    break;

                // 裁剪返回
                case 100:
                    // cropUri is the output Uri that cropImage returned when the crop was started.
                    deliverPath(cropUri);
                    break;
            }
        }
    }

    public void setCallback(PathCallback callback) {
        this.callback = callback;
    }

    /**
     * The stream is filtered, so the camera starts only once CAMERA is granted.
     */
    public void takePhoto() {
        withActivity(activity -> permissions.request(Manifest.permission.CAMERA)
                .filter(granted -> granted)
                .as(destroyTrigger(activity))
                .subscribe(granted -> photoUri = ImageUtils.captureImage(activity)));
    }

    public interface PathCallback {
        void onPath(String path);
    }

}
