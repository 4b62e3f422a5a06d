/*
 * Uploads a local file in three chained RxJava steps. First it asks the P2P-backed SDK service for
 * upload info (URL, HTTP method, token) by file type and name. Then it sends the file with
 * NetUtils.uploadFileWithSyn. Finally it reports the file's CRC32, size and metadata back through
 * the same service. flatMap passes the ResUploadInfoEntity from step to step, so an error at any
 * step skips the rest and reaches the callback's onFail. Callbacks run on the Android main thread,
 * and the returned Disposable cancels the chain.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.entity.ResUploadInfoEntity;
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 上传文件处理工具类
 */

public final class ResUploadUtils {
    private static final String TAG = "ResUploadUtils";

    /**
     * 创建上流程处理观察者
     */
    private static Observable<ResUploadInfoEntity> createUploadResFileInfoObserver(int fileType, String filePath) {

        // Wraps the callback-style getResUploadInfo call; nothing is requested until the chain
        // subscribes. The second argument is passed on as given, and the public entry point
        // supplies only the file name, not the full path.
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {
                SdkHttpViaP2PMgr.getInstance().getViaP2PService().getResUploadInfo(fileType, filePath, new SubscriberListener() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull JsonObject response) {
                        LogUtils.d(TAG, "get upload info:" + response);
                        // Once the caller has disposed the chain, a late callback is dropped
                        // instead of emitted.
                        if (emitter.isDisposed()) {
                            LogUtils.i(TAG, "uploadResFileToServer error:getResUploadInfo task is cancel");
                            return;
                        }
                        if (null != response) {
                            ResUploadInfoEntity resUploadInfoEntity = JSONUtils.JsonToEntity(response.toString(), ResUploadInfoEntity.class);
                            // Only a parsed entity with code 0 and non-null data is passed on. For
                            // example, a code of 1 ends the chain with an error carrying this
                            // message.
                            if (resUploadInfoEntity == null || resUploadInfoEntity.getCode() != 0 ||
                                    resUploadInfoEntity.getData() == null) {
                                LogUtils.e(TAG, "uploadResFileToServer getResUploadInfo failure:json to entity failure");
                                emitter.onError(new Throwable("uploadResFileToServer getResUploadInfo failure:json to entity failure"));
                                return;
                            }
                            emitter.onNext(resUploadInfoEntity);
                        } else {
                            emitter.onError(new Throwable("callback getResUploadInfo failure"));
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail( Throwable e) {
                        LogUtils.e(TAG, "get upload info failure:" + e.getMessage());
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(e);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 上传文件
     */
    private static ObservableSource<ResUploadInfoEntity> createUploadObserver(final String filePath, final ResUploadInfoEntity resUploadInfoEntity) {
        // Performs the blocking upload on an io thread, using the URL and method from the upload
        // info. The same entity is emitted again on success so that the report step can read its
        // URL and token.
        return Observable.create(new ObservableOnSubscribe<ResUploadInfoEntity>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<ResUploadInfoEntity> emitter) throws Exception {
                boolean ret = NetUtils.uploadFileWithSyn(filePath, resUploadInfoEntity.getData().getUploadUrl(), resUploadInfoEntity.getData().getMethod());
                LogUtils.i(TAG, "uploadFileWithSyn ret:" + ret);
                if (ret) {
                    emitter.onNext(resUploadInfoEntity);
                } else {
                    emitter.onError(new Throwable("upload res file failure"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 创建上报写入文件成功信息观察者对象
     */
    private static ObservableSource<JsonObject> createReportFileInoObserver(final int resFileType, final int resFileExpireTime, final String filePath,
                                                                     final String resFileDesc, final String keyWord, final ResUploadInfoEntity resUploadInfoEntity) {
        // Reports the uploaded file to the service. The CRC32 and size are computed from the local
        // file, and the upload URL and token come from the first step's entity.
        return Observable.create(new ObservableOnSubscribe<JsonObject>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<JsonObject> emitter) throws Exception {
                long crc32 = FileIOUtils.getCRC32(filePath);
                int fileSize = (int) FileIOUtils.fileLength(filePath);
                // A CRC32 of 0 is treated as a failed checksum and ends the chain before any
                // report is sent.
                if (crc32 != 0 && fileSize >= 0) {
                    SdkHttpViaP2PMgr.getInstance().getViaP2PService().reportResFileInfo(resFileType
                            , resUploadInfoEntity.getData().getUploadUrl(), crc32, fileSize,
                            resUploadInfoEntity.getData().getToken(), keyWord, resFileDesc, resFileExpireTime, new SubscriberListener() {
                                @Override
                                public void onSuccess( JsonObject response) {
                                    if (emitter.isDisposed()) {
                                        return;
                                    }
                                    // A null report response is turned into an error rather than
                                    // passed on.
                                    if (null != response) {
                                        emitter.onNext(response);
                                    } else {
                                        emitter.onError(new Throwable("report response is null"));
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFail( Throwable e) {
                                    LogUtils.e(TAG, "report upload info failure");
                                    if (emitter.isDisposed()) {
                                        return;
                                    }
                                    emitter.onError(e);
                                    emitter.onComplete();
                                }
                            });
                } else {
                    emitter.onError(new Throwable("check file info is failure"));
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uploads with no expiry (-1), no description and no keyword.
     */
    public static Disposable uploadResFileToServer(final int resFileType, final String filePath, SubscriberListener callback) {
        return uploadResFileToServer(resFileType, filePath, -1, null, null, callback);
    }

    /**
     * 上传文件到服务器
     */
    public static Disposable uploadResFileToServer(final int resFileType, final String filePath,
                                                   final int resFileExpireTime, final String resFileDesc, final String keyWord, final SubscriberListener callback) {
        // An empty path or a missing file returns null without calling the callback at all, so
        // callers have to check the result for null.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.e(TAG, "uploadResFileToServer failure:filePath is null");
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadResFileToServer failure:res file is not exist");
            return null;
        }
        // onStart fires on the caller's thread before any work is scheduled.
        if (callback != null) {
            callback.onStart();
        }
        // The service receives only the file's name; the full path is kept for the upload and
        // checksum steps.
        Observable<ResUploadInfoEntity> observable = ResUploadUtils.createUploadResFileInfoObserver(resFileType, file.getName());
        // Each step emits at most one item before finishing or failing, so the three steps run
        // strictly one after another.
        return observable.subscribeOn(Schedulers.io()).flatMap(new Function<ResUploadInfoEntity, ObservableSource<ResUploadInfoEntity>>() {
            @Override
            public ObservableSource<ResUploadInfoEntity> apply(@NonNull ResUploadInfoEntity resUploadInfoEntity) throws Exception {
                LogUtils.d(TAG, "upload res file start--------------");
                return ResUploadUtils.createUploadObserver(filePath, resUploadInfoEntity);
            }
        }).flatMap(new Function<ResUploadInfoEntity, ObservableSource<JsonObject>>() {
            @Override
            public ObservableSource<JsonObject> apply(@NonNull ResUploadInfoEntity resUploadInfoEntity) throws Exception {
                return ResUploadUtils.createReportFileInoObserver(resFileType, resFileExpireTime, filePath, resFileDesc, keyWord, resUploadInfoEntity);
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<JsonObject>() {
                              // Receives the JSON returned by the final report step, on the main
                              // thread.
                              @Override
                              public void accept(JsonObject response) throws Exception {
                                  LogUtils.i(TAG, "uploadResFileToServer successful");
                                  if (callback != null) {
                                      callback.onSuccess(response);
                                  }
                              }
                          }
                        , new Consumer<Throwable>() {
                            // Any step's Throwable lands here, whether it comes from a service
                            // failure, a parse failure, a failed upload or a bad checksum.
                            @Override
                            public void accept(Throwable e) throws Exception {
                                LogUtils.e(TAG, "uploadResFileToServer failure:" + e.getMessage());
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                            }
                        });
    }
}
