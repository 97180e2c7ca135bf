/*
 * Uploads one local file as the multipart form field "avatar" through the shared Retrofit service.
 * The body is built only when upload() is called, and the returned Observable carries the server's
 * upload response.
 */
package com.quadanix.mobileservice.common;

import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.http.rsp.XXRspFileUpload;

import java.io.File;
import java.net.URLConnection;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarUploader {

    private File file;
    
    public AvatarUploader(File file) {
        this.file = file;
    }

    private MultipartBody buildRequestBody() {
        // The MIME type is guessed from the file name's extension; an unknown extension gives
        // null, and the part goes without a type.
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getAbsolutePath());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
       
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Both the form field name and the file name sent to the server are "avatar", whatever the
        // local file is called. OkHttp reads the file's bytes only when the request is written.
        builder.addFormDataPart("avatar", "avatar", RequestBody.create(mediaType, file));
        return builder.build();
    }

    public Observable<XXRspFileUpload> upload() {
        MultipartBody body = buildRequestBody();
        return RetrofitClient.getService().uploadFile(body).toObservable();
    }

}
