/*
 * Wraps three HTTP jobs for the SDK: an asynchronous OkHttp download that writes the response body
 * to a file, an RxJava fetch of an HLS key into memory through HttpURLConnection, and a blocking
 * OkHttp upload of a local file by POST or PUT. The two asynchronous calls report through an
 * IResultListener, using the error constants below as codes. The upload returns a boolean instead.
 * Each call builds its own client or connection, so calls share no state.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

/**
 * 网络请求处理工具类
 */

public final class NetUtils {
    private static final String TAG = "NetUtils";
    private static final String CHARSET = "utf-8";
    private static final int TIME_OUT = 100000000;

    /**
     * Error codes passed to IResultListener.onError. -1 means the arguments failed validation, and
     * it is also used for every key fetch failure. -2 means the download request or the file write
     * failed.
     */
    public static final int NET_ERROR_INPUT_PARAMS = -1;
    public static final int NET_ERROR_DOWNLOAD_EXCEPTION = -2;

    public static final String SUCCESS = "1";
    public static final String FAILURE = "0";

    /**
     * 下载文件,保存到本地
     *
     * @param fileURL      下载地址
     * @param savePath     保存文件路径
     * @param fileName     保存的文件名
     * @param msgCallBack 结果回调
     */
    public static void downloadFile(final String fileURL, final String savePath, final String fileName, final IResultListener<String> msgCallBack) {
        LogUtils.i(TAG, "downloadFile:" + fileURL);
        // An empty URL, directory or name fails at once on the caller's thread with
        // NET_ERROR_INPUT_PARAMS; with a null listener the failure is only logged.
        if (TextUtils.isEmpty(fileURL) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            LogUtils.e(TAG, "synDownLoadTsFile failure:params invalid");
            if (msgCallBack != null) {
                msgCallBack.onError(NET_ERROR_INPUT_PARAMS, "input params invalid");
            }
            return;
        }

        // A new client is built for each call. enqueue returns immediately, and both callbacks
        // below run on an OkHttp worker thread, so the listener is not called on the main thread.
        Request request = new Request.Builder().url(fileURL).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (msgCallBack != null) {
                    msgCallBack.onError(NET_ERROR_DOWNLOAD_EXCEPTION, e.getMessage());
                }

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream out = null;
                boolean ret = true;
                File file = null;
                byte[] buf = new byte[2048];
                int c = 0;
                // The target directory is created before the HTTP status is checked, so it may
                // exist even when the download fails.
                File downloadDir = new File(savePath);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                try {
                    // A non-2xx status, for example 404, is turned into an IOException so that it
                    // takes the same failure path as a write error.
                    if (!response.isSuccessful()) {
                        throw new IOException("http code:" + response.code());
                    }
                    if (response.body() != null) {
                        inputStream = response.body().byteStream();
                    }
                    // An existing file with the same name is replaced. With no response body, the
                    // new file is left empty and the download is still reported as a success.
                    file = new File(downloadDir, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    if (inputStream != null) {
                        // Copies the body in 2048-byte chunks until read returns -1 at the end of
                        // the stream.
                        while ((c = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, c);
                        }
                    }
                    out.flush();
                } catch (Exception e) {
                    LogUtils.e(TAG, "downloadFile failure:" + e.getMessage());
                    ret = false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            LogUtils.e(TAG, "downloadFile stream close exception:" + e1.getMessage());
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            LogUtils.e(TAG, "downloadFile close exception:" + e.getMessage());
                            // a file that could not be closed is treated as a failed download
                            ret = false;
                        }
                    }
                }

                // Success hands back the absolute path of the written file. Both failure paths
                // report the same generic message, and the actual cause reaches only the log.
                if (ret) {
                    if (msgCallBack != null) {
                        msgCallBack.onSuccess(file.getAbsolutePath());
                    }
                } else if (msgCallBack != null) {
                    msgCallBack.onError(NET_ERROR_DOWNLOAD_EXCEPTION, "download file failure");
                }
            }
        });
    }

    /**
     * 获取秘钥
     */
    public static void getHlsSecretKey(final String keyUrl, final IResultListener<byte[]> callBack) {
        // With a null listener the call only logs and returns, since there is nowhere to deliver
        // the key.
        if (TextUtils.isEmpty(keyUrl) || callBack == null) {
            LogUtils.e(TAG, "getHlsSecretKey failure:keyUrl is null");
            if (callBack != null) {
                callBack.onError(NET_ERROR_INPUT_PARAMS, "params is invalid");
            } else {
                LogUtils.e(TAG, "getHlsSecretKey failure:listener is invalid");
            }
            return;
        }
        // The blocking read runs on the io scheduler and the result is observed on the Android
        // main thread, so both listener methods run there.
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) {
                HttpURLConnection conn;
                byte[] content = null;
                try {
                    URL url = new URL(keyUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Only HTTP 200 yields content. Any other status code, an exception or an
                    // empty body leaves content null, which becomes the error emitted below.
                    if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            bos.write(buf, 0, len);
                        }
                        if (bos.size() > 0) {
                            content = bos.toByteArray();
                        }
                    }
                } catch (MalformedURLException e) {
                    LogUtils.e(TAG, "getHlsSecretKey url exception:" + e.getMessage());
                } catch (IOException e) {
                    LogUtils.e(TAG, "getHlsSecretKey io exception:" + e.getMessage());
                }
                if (content != null) {
                    emitter.onNext(content);
                } else {
                    emitter.onError(new Throwable("download key failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                               @Override
                               public void accept(byte[] content) throws Exception {
                                   callBack.onSuccess(content);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Every failure, including a malformed URL or a network error,
                                   // arrives with code NET_ERROR_INPUT_PARAMS and the message of
                                   // the emitted Throwable.
                                   callBack.onError(NET_ERROR_INPUT_PARAMS, throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * 同步上传文件
     *
     * @param filePath   文件全路径
     * @param requestURL 上传文件 URL
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL) {
        // Passes no HTTP method, which selects POST.
        return uploadFileWithSyn(filePath, requestURL, null);
    }

    /**
     * 同步上传文件
     *
     * @param filePath   文件路径
     * @param requestURL 上传文件url
     * @param httpMethod 上传方式，无或者为post/POST则用POST方式上传，为put/PUT则用PUT方式上传
     */
    public static boolean uploadFileWithSyn(String filePath, String requestURL, String httpMethod) {
        // Runs the request on the calling thread and blocks until it finishes, so Android callers
        // need to keep it off the main thread. A result of false covers bad arguments, a missing
        // file, an unknown method, an I/O error or a non-2xx status.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(requestURL)) {
            LogUtils.e(TAG, "uploadFileToServer failure:file path or requestURL is null");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadFileToServer failure:file is not exist");
            return false;
        }
        Response response = null;
        OkHttpClient client = new OkHttpClient();

        // The whole file is sent as the raw request body, with a binary/octet-stream media type.
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("binary/octet-stream"));
        // The Authorization value holds a fresh random UUID on each call.
        Request.Builder builder = new Request.Builder()
                .addHeader("Authorization", "Client-ID " + UUID.randomUUID())
                .url(requestURL);
        // The method is matched case-insensitively. Null, empty, "post" or "POST" send POST; "put"
        // sends PUT. Anything else, such as "GET", returns false before any request is made.
        if (TextUtils.isEmpty(httpMethod) || httpMethod.toUpperCase().equals("POST")) {
            builder.post(fileBody);
        } else if (httpMethod.toUpperCase().equals("PUT")) {
            builder.put(fileBody);
        } else {
            LogUtils.e(TAG, "uploadFileWithSyn invalid http method");
            return false;
        }
        Request request = builder.build();
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.e(TAG, "uploadFileWithSyn exception:" + e.getMessage());
        }
        // An IOException leaves response null, so the result is false.
        return response != null && response.isSuccessful();
    }
}
