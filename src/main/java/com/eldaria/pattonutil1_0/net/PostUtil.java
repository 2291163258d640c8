/*
 * Sends form or multipart POSTs through one shared OkHttpClient, and delivers the response body
 * through a four-method CallBack. Both public overloads build a request body and pass it to post.
 * post runs the blocking call on an RxJava io thread and switches to the main thread for every
 * callback. The caller receives the Disposable in onSubscribe and can use it to cancel the
 * delivery.
 */
package com.eldaria.pattonutil1_0.net;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POST 请求:表单提交与文件上传。回调都在主线程:onSubscribe;成功时 onSuccess 后 onComplete,失败时 onError。
 */
public class PostUtil {
    /**
     * One client is shared by every request, so connections and threads are reused across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface CallBack<T> {
        void onSubscribe(Disposable d);

        void onSuccess(T t);

        void onError(Throwable e);

        void onComplete();
    }

    /** 表单 POST,params 为表单字段 */
    public static void PostWithResponseBodyBack(String baseUrl, String path, Map<String, String> params, CallBack<ResponseBody> callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null field value is sent as an empty string rather than being left out.
            builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        post(baseUrl + path, builder.build(), callBack);
    }

    /** multipart 上传:params 为文本字段,fileKeys[i] 为 files[i] 的字段名 */
    public static void PostWithResponseBodyBack(String baseUrl, String path, Map<String, String> params, String[] fileKeys, File[] files, CallBack<ResponseBody> callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // fileKeys is read in step with files, so it needs at least files.length entries or the
        // loop throws. Extra keys are ignored.
        for (int i = 0; i < files.length; i++) {
            // Each file is sent with its own file name and typed as application/octet-stream,
            // whatever its actual content.
            builder.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        post(baseUrl + path, builder.build(), callBack);
    }

    private static void post(String url, RequestBody body, final CallBack<ResponseBody> callBack) {
        final Request request = new Request.Builder().url(url).post(body).build();
        Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                // try-with-resources closes the response when the callable returns, which is why
                // the body is copied into memory first.
                try (Response response = client.newCall(request).execute()) {
                    // Any non-2xx status becomes an IOException naming the code and the URL, which
                    // reaches CallBack.onError, so onSuccess only ever sees successful bodies.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    // 读完响应体,主线程上再读 string() 不会走网络
                    ResponseBody raw = response.body();
                    // The copy keeps the original content type, so a string() call on it still
                    // decodes with the charset the server declared.
                    return ResponseBody.create(raw.contentType(), raw.bytes());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        callBack.onSuccess(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
    }
}
