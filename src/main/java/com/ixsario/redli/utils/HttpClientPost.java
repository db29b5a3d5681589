/*
 * Uploads one image file by multipart POST to SERVICE_UPLOAD_IMG through xUtils and reports the
 * outcome to an HttpUtilHelperCallback, passing the caller's int tag back unchanged. On success
 * the raw response string is handed over unparsed. On failure the exception type is mapped to a
 * short user-facing message. Cancellation and finish are ignored, so the callback gets no call in
 * those cases.
 */
package com.ixsario.redli.utils;

import android.content.Context;
import android.util.Log;

import com.ixsario.redli.command.HttpConfig;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpClientPost {
    /**
     * Receives each success or error produced by uploadImage.
     */
    private HttpUtilHelperCallback callBack;
    private Context context;

    public interface HttpUtilHelperCallback {
        void successCallback(int tag, String result);

        void errorCallback(int tag, String msg);
    }

    public HttpClientPost(HttpUtilHelperCallback callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }


    public void uploadImage(final int tag, String imgPath) {
        try {
            RequestParams params = new RequestParams(HttpConfig.SERVICE_UPLOAD_IMG);
            // 使用multipart表单上传文件
            params.addBodyParameter("upfile", new File(imgPath));
            // The same file is also added as a plain parameter under the same name, upfile.
            params.addParameter("upfile", new File(imgPath));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The raw body is logged and then passed on unparsed; MainActivity reads its
                    // state and url fields.
                    Log.e("TAG", result);
                    callBack.successCallback(tag, result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // handleFailException turns the throwable into a message before it reaches the
                    // callback.
                    callBack.errorCallback(tag, handleFailException(ex));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            // A failure while building the request is only printed, and neither callback runs.
            e.printStackTrace();
        }
    }

    /**
     * SocketTimeoutException maps to the timeout text; ConnectException and any other
     * SocketException both map to the network error text; anything else gets the generic retry
     * text.
     */
    private String handleFailException(Throwable ex) {
        String errorMsg = "";
        if (ex instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时";
        } else if (ex instanceof ConnectException) {
            errorMsg = "网络异常";
        } else if (ex instanceof SocketException) {
            errorMsg = "网络异常";
        } else {
            errorMsg = "服务请求异常，请稍后再试！";
        }
        return errorMsg;
    }
}
