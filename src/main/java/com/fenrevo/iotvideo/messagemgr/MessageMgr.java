/*
 * Singleton that sends requests to devices and to the server, tracks each pending request until a
 * reply arrives, and routes incoming data, property, event and link-state callbacks to registered
 * listeners. Each request runs on the RxJava io scheduler, gets a message id from a Camera call or
 * a native method, and stores an emitter under that id in one of two concurrent maps. The private
 * static on* callbacks build message objects and pass them to dispatchDataMessage or
 * dispatchModelMessage, which look up the pending emitter by id or by header timestamp. The result
 * then reaches the caller's listener on the main thread. If no reply comes in time, a fallback
 * removes the pending entry and reports error 22001. register must run before the file callbacks,
 * because getP2PSavePath reads the Application that register stores.
 */
package com.fenrevo.iotvideo.messagemgr;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.utils.ByteUtils;
import com.fenrevo.iotvideo.utils.FileIOUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IIoTMultiResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IoTMultiResultEmitter;
import com.fenrevo.iotvideo.utils.rxjava.IoTMultiResultObserver;
import com.fenrevo.iotvideo.utils.rxjava.ResultEmitter;
import com.fenrevo.iotvideo.utils.rxjava.ResultObserver;
import com.fenrevo.iotvideo.utils.rxjava.ResultThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;

/**
 * Description:消息管理器
 */
public class MessageMgr implements IMessageMgr {
    public static final String TAG = "MessageMgr";
    /**
     * Timeout in seconds used by every overload that takes no timeout argument, through mTimeOut.
     */
    final static int DEFAULT_TIME_OUT = 10;// seconds
    /**
     * Timeout in seconds (15) for the three-argument multi-result overload; it applies between
     * items, not only to the first one.
     */
    final static int DEFAULT_MULTI_RET_TIME_OUT = 5 * 3;// seconds
    /**
     * Value of DataMessage.type for a reply to sendDataToServer; dispatchDataMessage matches it by
     * message id only.
     */
    private final static int SEND_SERVER_CALLBACK_TYPE = 100;
    /**
     * Value of DataMessage.type for data from a device; such replies are matched by message id, or
     * by header timestamp when the id is 0. Any other type is only logged and then handed to the
     * pass-through listener.
     */
    private final static int SEND_DEVICE_CALLBACK_TYPE = 101;
    final static int SEND_DATA_TO_DEVICE_INNER = 0;// 内部发送
    final static int SEND_DATA_TO_DEVICE_OUTSIDE = 1;// 对外发送
    /**
     * Set by register and cleared by unregister; getP2PSavePath dereferences it, so ivCommonGetCb
     * and ivCommonSetCb fail with a NullPointerException outside a register/unregister span.
     */
    private static Application mContext;
    /**
     * Starts at 2 and unregister sets it back to 2, the value onAppLinkStateChanged logs as
     * offline; every link-state callback overwrites it, even when listeners are not notified.
     */
    private static int mSdkStatus = 2;
    public static final String ADD_USER_PARAM = "ADD";
    public static final String DELETE_USER_PARAM = "DELETE";
    public static final String MODIFY_USER_PARAM = "MODIFY";
    /**
     * Used to move listener notifications onto the main thread when a callback arrives on another
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * No method in this class changes it, so the shorthand overloads always use DEFAULT_TIME_OUT.
     */
    private int mTimeOut = DEFAULT_TIME_OUT;
    /**
     * Pending single-result requests keyed by the message id returned by the send call. Device,
     * server and property requests share this map, so a timestamp search in dispatchDataMessage
     * can match any of them.
     */
    private ConcurrentHashMap<Long, ResultEmitter<? extends Message>> mResultEmitterMap =
            new ConcurrentHashMap<>();
    /**
     * Pending multi-result requests, which stay in the map across several replies until the
     * observer finishes, a timeout fires or an error arrives.
     */
    private ConcurrentHashMap<Long, IoTMultiResultEmitter<? extends Message>> mMultiResultEmitterMap =
            new ConcurrentHashMap<>();
    private List<IModelListener> mModelListeners = new ArrayList<>();
    private List<IEventListener> mEventListeners = new ArrayList<>();
    /**
     * Unlike the other two listener lists, unregister does not clear this one, so app link
     * listeners outlive an unregister/register cycle unless removed explicitly.
     */
    private Vector<IAppLinkListener> mAppLinkListeners = new Vector<>();
    /**
     * Receives every data message that no single-result emitter claimed. It is called on whichever
     * thread delivered the message, not posted to the main thread.
     */
    private IPassThroughListener mPassThroughListener;
    /**
     * Last link status actually forwarded to app link listeners; -1 means none yet, so the first
     * status after register is forwarded whatever its value.
     */
    private static int mLastAppReceiveSdkStatus = -1;

    /**
     * Holder class: the JVM creates INSTANCE only on the first getInstance call and guards that
     * creation, so no locking is needed here.
     */
    private static class MessageMgrHolder {
        private static final MessageMgr INSTANCE = new MessageMgr();
    }

    public static MessageMgr getInstance() {
        return MessageMgrHolder.INSTANCE;
    }

    @Override
    public void sendDataToServer(String url, byte[] data, IResultListener<DataMessage> listener) {
        // Same as the four-argument overload, with the fixed default timeout.
        sendDataToServer(url, data, mTimeOut, listener);
    }

    @Override
    public void sendDataToDeviceWithResponse(String deviceId, byte[] data,
                                             IResultListener<DataMessage> listener) {
        // response true keeps the request pending after a non-zero-id reply, until a device reply
        // with id 0 carries the same header timestamp.
        sendDataToDevice(deviceId, data, true, mTimeOut, listener);
    }

    @Override
    public void sendDataToDeviceWithoutResponse(String deviceId, byte[] data,
                                                IResultListener<DataMessage> listener) {
        // response false completes the request on the first successful reply that carries its
        // message id.
        sendDataToDevice(deviceId, data, false, mTimeOut, listener);
    }

    @Override
    public void operateProUser(String deviceId, String path, String type,
                               String data, IResultListener<ModelMessage> listener) {
        this.operateProUser(deviceId, path, type, data, mTimeOut, listener);
    }

    @Override
    public void readProperty(String deviceId, String path, IResultListener<ModelMessage> listener) {
        readProperty(deviceId, path, mTimeOut, listener);
    }

    @Override
    public void writeProperty(String deviceId, String path, String data, IResultListener<ModelMessage> listener) {
        writeProperty(deviceId, path, data, mTimeOut, listener);
    }

    /**
     * A null listener is ignored; adding the same listener twice registers it twice, so it is
     * notified twice.
     */
    @Override
    public void addModelListener(IModelListener listener) {
        if (listener != null) {
            mModelListeners.add(listener);
        }
    }

    @Override
    public void removeModelListener(IModelListener listener) {
        if (listener != null) {
            mModelListeners.remove(listener);
        }
    }

    @Override
    public void removeModelListeners() {
        mModelListeners.clear();
    }

    @Override
    public void addEventListener(IEventListener listener) {
        if (listener != null) {
            mEventListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(IEventListener listener) {
        if (listener != null) {
            mEventListeners.remove(listener);
        }
    }

    @Override
    public void removeEventListeners() {
        mEventListeners.clear();
    }

    @Override
    public void addAppLinkListener(IAppLinkListener listener) {
        if (listener != null) {
            mAppLinkListeners.add(listener);
        }
    }

    @Override
    public void removeAppLinkListener(IAppLinkListener listener) {
        if (listener != null) {
            mAppLinkListeners.remove(listener);
        }
    }

    @Override
    public void removeAppLinkListeners() {
        mAppLinkListeners.clear();
    }

    @Override
    public void setPassThroughListener(IPassThroughListener listener) {
        // Passing null stops pass-through delivery; only one pass-through listener is held at a
        // time.
        this.mPassThroughListener = listener;
    }

    /**
     * 注册透传消息监听
     */
    public void register(Application app) {
        LogUtils.i(TAG, "register");
        mContext = app;
        // Resetting here makes the next link-state callback reach the listeners even if it repeats
        // the status seen before the last unregister.
        mLastAppReceiveSdkStatus = -1;
        nativeRegister();
    }

    /**
     * 反注册
     */
    public void unregister() {
        LogUtils.i(TAG, "unregister start");
        mPassThroughListener = null;
        // The maps are cleared without completing their emitters, so pending callers still end
        // through their timeout fallback with error 22001.
        mResultEmitterMap.clear();
        mMultiResultEmitterMap.clear();
        mModelListeners.clear();
        mEventListeners.clear();
        mContext = null;
        mLastAppReceiveSdkStatus = -1;
        nativeUnregister();
        // Static state is reset to 2 directly, without notifying app link listeners.
        setSdkStatus(2);
        LogUtils.i(TAG, "unregister end");
    }

    void sendDataToDeviceWithIp(String deviceId, byte[] data, boolean response
            , int timeout, byte domain, byte cmd, int ip, IResultListener<DataMessage> listener) {
        // Wake-up is forced on and the caller's ip is passed through to the multi-argument
        // sendDataToDevice.
        sendDataToDevice(deviceId, data, response, timeout, domain, cmd, true, ip, listener);
    }

    void sendDataToDevice(String deviceId, byte[] data, boolean response, int timeout,
                          byte domain, byte cmd, IResultListener<DataMessage> listener) {
        // Same as sendDataToDeviceWithIp with ip 0.
        sendDataToDevice(deviceId, data, response, timeout, domain, cmd, true, 0, listener);
    }


    void sendDataToDeviceWithMultiRet(String deviceId, byte[] data, int timeout,
                                      byte domain, int cmd, IIoTMultiResultListener<DataMessage> listener) {

        // cmd is narrowed to a byte, so only its low eight bits reach the header; for example
        // 0x1FF becomes (byte) 0xFF.
        sendDataToDeviceWithMultiRet(deviceId, data, timeout, domain, (byte) cmd, true, 0, listener);
    }

    void sendDataToDeviceWithMultiRet(String deviceId, byte[] data,
                                      IIoTMultiResultListener<DataMessage> listener) {
        // Uses domain 1 and cmd -1, which the int overload narrows to the byte 0xFF, with the
        // 15-second multi-result timeout.
        sendDataToDeviceWithMultiRet(deviceId, data, DEFAULT_MULTI_RET_TIME_OUT
                , (byte) 1, -1, listener);
    }

    void sendDataToDeviceWithMultiRet(String deviceId, byte[] data, int timeout,
                                      byte domain, byte cmd, boolean isWakeUp,
                                      int ip, IIoTMultiResultListener<DataMessage> listener) {
        // Flow: build the header, send, store an IoTMultiResultEmitter under the returned id, then
        // emit each matching reply through onNext until onObserverFinished completes the stream or
        // the timeout fires.
        LogUtils.i(TAG, "sendDataToDeviceWithMultiRet " + deviceId);
        // On an unsupported ABI the method returns without calling the listener at all, so callers
        // get neither success nor error.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // The observer is created before sending and stored in the emitter, so onObserverFinished
        // can later find this request by observer identity.
        IoTMultiResultObserver<DataMessage> observer = new IoTMultiResultObserver<>(listener);
        Observable.create(new ObservableOnSubscribe<DataMessage>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<DataMessage> e) throws Exception {
                        // The same timestamp goes into header bytes 4 to 7 and into the stored
                        // emitter; a device reply with id 0 is matched to this request by
                        // comparing the two.
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        byte[] bytes = addHeader(domain, cmd, timestamp, data);
                        long messageId = nativeSendDataToDevice(deviceId, bytes, isWakeUp ? 1 : 0, ip);
                        LogUtils.i(TAG, "sendDataToDevice messageId = " + messageId);
                        // Zero or negative ids mean the send failed; the request is not stored and
                        // the listener gets error 22000.
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000
                                    , "message id error " + messageId));
                        } else {
                            mMultiResultEmitterMap.put(messageId, new IoTMultiResultEmitter<>(
                                    messageId, timestamp, e, observer, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), new ObservableSource<DataMessage>() {
                    @Override
                    public void subscribe(@NonNull Observer<? super DataMessage> e) {
                        // Runs when no item arrives within the timeout. Results are observed on
                        // the main thread, and the timeout timer also runs there.
                        LogUtils.i(TAG, "sendDataToDevice " + deviceId + " timeout");
                        // Entries are matched by listener identity, so if one listener object
                        // serves two concurrent requests, the first entry found is removed, which
                        // may not be this request's.
                        for (IoTMultiResultEmitter iotEmitter : mMultiResultEmitterMap.values()) {
                            if (iotEmitter.listener == listener) {
                                mMultiResultEmitterMap.remove(iotEmitter.messageId);
                                break;
                            }
                        }
                        e.onError(new ResultThrowable(22001
                                , "time out"));
                    }
                }).subscribe(observer);
    }

    public void sendDataToDevice(String deviceId, byte[] data, boolean response
            , int timeout, boolean isWakeUp, IResultListener<DataMessage> listener) {
        sendDataToDevice(deviceId, data, response, timeout, (byte) 1
                , (byte) 0, isWakeUp, 0, listener);
    }

    /**
     * Flow: build the header, send, store a ResultEmitter keyed by the returned id, then let
     * dispatchDataMessage call onSuccess or onError, or let the timeout fallback end the request.
     */
    void sendDataToDevice(String deviceId, byte[] data, boolean response, int timeout,
                          byte domain, byte cmd, boolean isWakeUp,
                          int ip, IResultListener<DataMessage> listener) {
        LogUtils.i(TAG, "sendDataToDevice " + deviceId);
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        Single.create(new SingleOnSubscribe<DataMessage>() {
                    @Override
                    public void subscribe(SingleEmitter<DataMessage> e) throws Exception {
                        // Stored in the emitter and written into the header; dispatchDataMessage
                        // finds the request by this value when a device reply arrives with id 0.
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        byte[] bytes = addHeader(domain, cmd, timestamp, data);
                        // isWakeUp is turned into 1 or 0 for the native-style signature.
                        long messageId = nativeSendDataToDevice(deviceId, bytes, isWakeUp ? 1 : 0, ip);
                        LogUtils.i(TAG, "sendDataToDevice messageId = " + messageId);
                        // Zero or negative ids are failures; the listener receives error 22000 and
                        // nothing is stored.
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000
                                    , "message id error " + messageId));
                        } else {
                            // response is kept in the emitter: when false, the first successful
                            // reply by message id completes the request; when true, only a reply
                            // matched by timestamp does.
                            mResultEmitterMap.put(messageId, new ResultEmitter<DataMessage>(
                                    messageId, timestamp, response, e, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        new SingleSource<DataMessage>() {
                            @Override
                            public void subscribe(SingleObserver<? super DataMessage> event) {
                                // The timeout fallback subscribes here after timeout seconds
                                // without a result; the listener then gets error 22001 on the main
                                // thread.
                                LogUtils.i(TAG, "sendDataToDevice " + deviceId + " timeout");
                                // Removes the first pending entry with the same listener object,
                                // since the message id is not in scope here.
                                for (ResultEmitter<? extends Message> resultEmitter : mResultEmitterMap.values()) {
                                    if (resultEmitter.listener == listener) {
                                        mResultEmitterMap.remove(resultEmitter.messageId);
                                        break;
                                    }
                                }
                                event.onError(new ResultThrowable(22001
                                        , "time out"));
                            }
                        }).subscribe(new ResultObserver<DataMessage>(listener));
    }

    @Override
    public void sendDataToDevice(String deviceId, byte[] data, boolean response
            , int timeout, IResultListener<DataMessage> listener) {
        // Defaults: domain 1, cmd 0, wake-up on, ip 0.
        sendDataToDevice(deviceId, data, response, timeout, (byte) 1
                , (byte) 0, true, 0, listener);
    }

    @Override
    public void sendDataToServer(String url, byte[] data, int timeout, IResultListener<DataMessage> listener) {
        // Server requests carry no header; the reply arrives with type 100 and is matched by
        // message id alone.
        LogUtils.i(TAG, "sendDataToServer " + url);
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        Single.create(new SingleOnSubscribe<DataMessage>() {
                    @Override
                    public void subscribe(SingleEmitter<DataMessage> e) throws Exception {
                        // The timestamp is stored in the emitter but not sent, so a device reply
                        // with id 0 could still match this entry if the values were equal.
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        long messageId = nativeSendDataToServer(url, data);
                        LogUtils.i(TAG, "sendDataToServer messageId = " + messageId);
                        // A message id of zero or less is a failed send and is reported as error
                        // 22000.
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000,
                                    "message id error " + messageId));
                        } else {
                            mResultEmitterMap.put(messageId, new ResultEmitter<DataMessage>(
                                    messageId, timestamp, e, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        new SingleSource<DataMessage>() {
                            @Override
                            public void subscribe(SingleObserver<? super DataMessage> event) {
                                LogUtils.e(TAG, "sendDataToServer " + url + " timeout");
                                for (ResultEmitter<? extends Message> resultEmitter : mResultEmitterMap.values()) {
                                    if (resultEmitter.listener == listener) {
                                        mResultEmitterMap.remove(resultEmitter.messageId);
                                        break;
                                    }
                                }
                                // Error 22001 after timeout seconds; the map entry is removed by
                                // listener identity, not by message id.
                                event.onError(new ResultThrowable(22001, "time out"));
                            }
                        }).subscribe(new ResultObserver<>(listener));
    }

    @Override
    public void operateProUser(String deviceId, String path, String type,
                               String data, int timeout, IResultListener<ModelMessage> listener) {
        LogUtils.i(TAG, "operateProUser deviceId:" + deviceId + ", path:" + path + ", data:" +
                data + ",type:" + type);
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // Same pattern as readProperty, but the request goes through nativeSetUserParam with type,
        // path and data.
        Single.create(new SingleOnSubscribe<ModelMessage>() {
                    @Override
                    public void subscribe(SingleEmitter<ModelMessage> e) throws Exception {
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        long messageId = nativeSetUserParam(deviceId, type, path, data);
                        LogUtils.i(TAG, "operateProUser messageId:" + messageId);
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000,
                                    "message id error " + messageId));
                        } else {
                            // path is stored so dispatchModelMessage can put it back on the reply,
                            // which becomes the success value.
                            mResultEmitterMap.put(messageId, new ResultEmitter<ModelMessage>(
                                    messageId, path, timestamp, e, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        new SingleSource<ModelMessage>() {
                            @Override
                            public void subscribe(SingleObserver<? super ModelMessage> event) {
                                // Removes the first pending entry with this listener before
                                // reporting error 22001.
                                for (ResultEmitter<? extends Message> resultEmitter : mResultEmitterMap.values()) {
                                    if (resultEmitter.listener == listener) {
                                        LogUtils.e(TAG, "operateProUser timeout with messageId "
                                                + resultEmitter.messageId);
                                        mResultEmitterMap.remove(resultEmitter.messageId);
                                        break;
                                    }
                                }
                                event.onError(new ResultThrowable(22001
                                        , "time out"));
                            }
                        })
                .subscribe(new ResultObserver<ModelMessage>(listener));
    }

    @Override
    public void readProperty(String deviceId, String path, int timeout, IResultListener<ModelMessage> listener) {
        LogUtils.i(TAG, "readProperty deviceId:" + deviceId + ", path:" + path);
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // Reads a property through Camera.getData; the reply arrives through onModelMessage with
        // the same message id.
        Single.create(new SingleOnSubscribe<ModelMessage>() {
                    @Override
                    public void subscribe(SingleEmitter<ModelMessage> e) throws Exception {
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        // A message id of zero or less is treated as a failure (error 22000).
                        long messageId = nativeGetData(deviceId, path);
                        LogUtils.i(TAG, "readProperty messageId:" + messageId);
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000,
                                    "message id error " + messageId));
                        } else {
                            // path is kept with the emitter so the reply reported to the listener
                            // carries the requested path.
                            mResultEmitterMap.put(messageId, new ResultEmitter<ModelMessage>(
                                    messageId, path, timestamp, e, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        new SingleSource<ModelMessage>() {
                            @Override
                            public void subscribe(SingleObserver<? super ModelMessage> event) {
                                for (ResultEmitter<? extends Message> resultEmitter : mResultEmitterMap.values()) {
                                    if (resultEmitter.listener == listener) {
                                        mResultEmitterMap.remove(resultEmitter.messageId);
                                        LogUtils.e(TAG, "readProperty timeout with messageId "
                                                + resultEmitter.messageId);
                                        break;
                                    }
                                }
                                event.onError(new ResultThrowable(22001,
                                        "time out"));
                            }
                        }).subscribe(new ResultObserver<ModelMessage>(listener));
    }

    @Override
    public void writeProperty(String deviceId, String path, String data, int timeout,
                              IResultListener<ModelMessage> listener) {
        // The ABI check comes before the log here, so on an unsupported ABI nothing is logged and
        // the listener is never called.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        LogUtils.i(TAG, "writeProperty deviceId:" + deviceId + ", path:" + path + ", data:" + data);
        // Writes a property through Camera.setData and waits for the model reply with the returned
        // message id.
        Single.create(new SingleOnSubscribe<ModelMessage>() {
                    @Override
                    public void subscribe(SingleEmitter<ModelMessage> e) throws Exception {
                        long timestamp = ByteUtils.lowBit32(System.nanoTime() / 1000);
                        // Camera.setData returns the id; zero or less becomes error 22000.
                        long messageId = nativeSetData(deviceId, path, data);
                        LogUtils.i(TAG, "writeProperty messageId:" + messageId);
                        if (messageId <= 0) {
                            e.onError(new ResultThrowable(22000,
                                    "message id error " + messageId));
                        } else {
                            mResultEmitterMap.put(messageId, new ResultEmitter<ModelMessage>(
                                    messageId, path, timestamp, e, listener));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread(),
                        new SingleSource<ModelMessage>() {
                            @Override
                            public void subscribe(SingleObserver<? super ModelMessage> event) {
                                for (ResultEmitter<? extends Message> resultEmitter : mResultEmitterMap.values()) {
                                    if (resultEmitter.listener == listener) {
                                        LogUtils.e(TAG, "writeProperty timeout with messageId "
                                                + resultEmitter.messageId);
                                        mResultEmitterMap.remove(resultEmitter.messageId);
                                        break;
                                    }
                                }
                                event.onError(new ResultThrowable(22001,
                                        "time out"));
                            }
                        }).subscribe(new ResultObserver<ModelMessage>(listener));
    }

    @Override
    public void notifyDevModelToServer(String deviceId, String devModel) {
        // A null or empty deviceId is logged and dropped; devModel is forwarded without checks.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "notifyDevModelToServer error:device id is null");
            return;
        }
        nativeNotifyDevModelToServer(deviceId, devModel);
    }

    public static int getSdkStatus() {
        return mSdkStatus;
    }

    private static void setSdkStatus(int sdkStatus) {
        MessageMgr.mSdkStatus = sdkStatus;
    }

    /**
     * Only logs the detection figures; the return value is always 0.
     */
    private static int onNetworkDetect(int fromIp, int ackNum,
                                       int receivedNum, int[] toIp, int resv) {
        LogUtils.i(TAG, "onNetworkDetect fromIp：" + fromIp + ", totalSend:" + ackNum
                + ", totalRecv:" + receivedNum + ", pingDelay:"
                + Arrays.toString(toIp) + ", resv:" + resv);
        return 0;
    }

    /**
     * Stores the new status, then forwards it to app link listeners only when it differs from the
     * last forwarded one and at least one listener exists.
     */
    private static void onAppLinkStateChanged(int sdkStatus) {
        LogUtils.i(TAG, "onAppLinkStateChanged " + sdkStatus);
        switch (sdkStatus) {
            case 1:
                LogUtils.i(TAG, "App link online");
                break;
            case 2:
                LogUtils.i(TAG, "App link offline");
                break;
            case 3:
                LogUtils.i(TAG, "App link access token error");
                break;
            case 4:
                LogUtils.i(TAG, "App link TID init error");
                break;
            case 5:
                LogUtils.i(TAG, "App link invalid TID");
                break;
            case 6:
                LogUtils.i(TAG, "App link kick off");
                break;
            case 7:
                LogUtils.i(TAG, "App link dev disable");
                break;
        }
        // Stored before the duplicate check, so getSdkStatus always reflects the newest callback,
        // even when listeners are not notified.
        setSdkStatus(sdkStatus);

        // Example: after 1 has been forwarded, a second 1 is only logged; a following 2 is
        // forwarded.
        if (mLastAppReceiveSdkStatus == sdkStatus) {
            LogUtils.i(TAG, "same status as last notify, don't send app, sdk state:" + getSdkStatus());
            return;

        }

        // Returning here leaves mLastAppReceiveSdkStatus unchanged. Example: status 1 with no
        // listeners, then a listener is added and 1 arrives again; the second 1 is forwarded.
        if(getInstance().mAppLinkListeners.isEmpty()){
            LogUtils.i(TAG, "onAppLinkStateChanged mAppLinkListeners is empty");
            return;
        }

        // On the main thread listeners are called directly; otherwise the loop is posted so
        // listeners always run on the main thread.
        if (isMainThread()) {
            LogUtils.i(TAG, "onAppLinkStateChanged notify app status at uiThread");
            for (IAppLinkListener listener : getInstance().mAppLinkListeners) {
                listener.onAppLinkStateChanged(sdkStatus);
            }
        } else {
            // The status is captured in the Runnable, so listeners see the value from this
            // callback even if another arrives before the post runs.
            getInstance().mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IAppLinkListener listener : getInstance().mAppLinkListeners) {
                        LogUtils.i(TAG, "onAppLinkStateChanged notify app status at subThread");
                        listener.onAppLinkStateChanged(sdkStatus);
                    }
                }
            });
        }

        // Updated as soon as delivery is scheduled, not after the posted loop has run.
        mLastAppReceiveSdkStatus = sdkStatus;

    }


    private static void onDataMessage(String hostID, long messageId, int type,
                                      int errorCode, byte[] data) {
        LogUtils.i(TAG, "onDataMessage deviceId = " + hostID + ", id "
                + messageId + ", type:" + type + ", error:" + errorCode + "; data:" + Arrays.toString(data));
        // hostID is only logged; data replies are matched by message id, type and timestamp, not
        // by device.
        getInstance().dispatchDataMessage(new DataMessage(messageId, type, errorCode, data));
    }

    private static void onModelMessage(String hostID, long messageId, int type,
                                       int errorCode, String path, String data) {
        LogUtils.i(TAG, "onModelMessage deviceId:" + hostID + ", id:" + messageId + ", type:"
                + type + ", error:" + errorCode + ", path:" + path + ", data:" + data);
        // Unlike data messages, the device id is kept in the ModelMessage; dispatchModelMessage
        // needs it for unsolicited notifications.
        getInstance().dispatchModelMessage(new ModelMessage(hostID, messageId, type, errorCode, path, data));
    }

    private static void onEventMessage(String eventId, String data) {
        LogUtils.i(TAG, "onEventMessage topic:" + eventId + ", data:" + data);

        // A new EventMessage with id 0 is built for each listener, so listeners do not share one
        // instance.
        if (isMainThread()) {
            for (IEventListener listener : getInstance().mEventListeners) {
                listener.onNotify(new EventMessage(0, eventId, data));
            }
        } else {
            getInstance().mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IEventListener listener : getInstance().mEventListeners) {
                        listener.onNotify(new EventMessage(0, eventId, data));
                    }
                }
            });
        }
    }

    /**
     * Id 0 means an unsolicited property notification for all model listeners; any other id is a
     * reply to a pending readProperty, writeProperty or operateProUser request.
     */
    private void dispatchModelMessage(final ModelMessage msg) {
        Log.d(TAG, "dispatchModelMessage: " + msg.toString());
        long messageId = msg.id;
        if (messageId == 0) {//非rpc模式回调
            // Notifications without a device id are logged and dropped before reaching listeners.
            if (TextUtils.isEmpty(msg.device)) {
                LogUtils.e(TAG, "dispatchModelMessage error:device id is null");
                return;
            }
            // Delivered on the main thread, directly or through mMainHandler.
            if (isMainThread()) {
                for (IModelListener listener : getInstance().mModelListeners) {
                    listener.onNotify(msg);
                }
            } else {
                getInstance().mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (IModelListener listener : getInstance().mModelListeners) {
                            listener.onNotify(msg);
                        }
                    }
                });
            }
        } else {
            // The cast is unchecked: a data request stored under the same id would be cast to a
            // model emitter here.
            ResultEmitter<ModelMessage> resultEmitter =
                    (ResultEmitter<ModelMessage>) mResultEmitterMap
                            .get(messageId);
            // An id with no pending entry, for example after a timeout removed it, is dropped
            // without notifying anyone.
            if (resultEmitter != null && resultEmitter.emitter != null) {
                // If the caller has already disposed, the entry is removed and the reply is
                // discarded.
                if (resultEmitter.emitter.isDisposed()) {
                    mResultEmitterMap.remove(msg.id);
                    return;
                }
                // Errors 0 and 20000 both count as success; any other code reaches the listener as
                // a ResultThrowable with Utils.getErrorDescription text.
                if (msg.error != 0
                        && msg.error != 20000) {
                    resultEmitter.emitter.onError(new ResultThrowable(msg.error, Utils.getErrorDescription(msg.error)));
                } else {
                    // Reset to 0 so the listener sees a clean success even when the reply carried
                    // 20000.
                    msg.error = 0;
                    msg.path = resultEmitter.path;
                    resultEmitter.emitter.onSuccess(msg);
                }
            }
            // The entry is removed after success or error, so a second reply with the same id is
            // ignored.
            if (resultEmitter != null) {
                mResultEmitterMap.remove(msg.id);
            }
        }
    }


    /**
     * Builds an 8-byte header ahead of the payload: byte 0 is domain, byte 1 is cmd,
     * bytes 2 and 3 are zero, and bytes 4 to 7 hold the timestamp, lowest byte first. Example:
     * domain 1, cmd 0 and timestamp 0x12345678 give 01 00 00 00 78 56 34 12, then data. data must
     * not be null.
     */
    private static byte[] addHeader(byte domain, byte cmd, long timestamp, byte[] data) {
        byte[] packet = new byte[8 + data.length];
        packet[0] = domain;
        packet[1] = cmd;
        packet[2] = 0;
        packet[3] = 0;
        packet[4] = (byte) (timestamp & 0xff);
        packet[5] = (byte) ((timestamp >> 8) & 0xff);
        packet[6] = (byte) ((timestamp >> 16) & 0xff);
        packet[7] = (byte) ((timestamp >> 24) & 0xff);
        System.arraycopy(data, 0, packet, 8, data.length);
        return packet;
    }

    /**
     * Strips the 8-byte header written by addHeader. Example: 12 bytes give a 4-byte payload; 8
     * bytes or fewer give null, so a header-only reply reaches the listener with null data.
     */
    private static byte[] removeHeader(byte[] src) {
        if (src.length <= 8) {
            return null;
        }
        byte[] res = new byte[src.length - 8];
        System.arraycopy(src, 8, res, 0, res.length);
        return res;
    }

    /**
     * Fills the caller's buffers in place. ipv4 gets the local dotted address one octet per byte;
     * ipv6 is always zero-filled. Both are zeroed when the address is not four parts or
     * getLocalIPAddress throws SocketException.
     */
    private static void getLocalNetIpFromP2p(byte[] ipv4, byte[] ipv6) {
        LogUtils.i(TAG, "ipV4 length:" + ipv4.length + "; ipv6 length:" + ipv6.length);
        try {
            String localIPAddress = IoTVideoSdk.getLocalIPAddress();
            LogUtils.i(TAG, "net list src str:" + localIPAddress);
            String[] parts = localIPAddress.split("\\.");
            if (parts == null || 4 != parts.length) {
                LogUtils.i(TAG, "net list is invalid");
                Arrays.fill(ipv4, (byte) 0);
                Arrays.fill(ipv6, (byte) 0);
                return;
            }
            // Writes at most four bytes; a shorter ipv4 buffer receives only the leading octets.
            int count = Math.min(ipv4.length, parts.length);
            for (int i = 0; i < count; i++) {
                // A non-numeric part throws NumberFormatException, which the catch below does not
                // handle.
                int value = Integer.valueOf(parts[i]);
                // 转换为有符号字节
                if (value > 127) {
                    // Maps 128 to 255 into the signed byte range; for example 192 becomes -64, the
                    // same bit pattern as (byte) 192.
                    value -= 256;
                }
                ipv4[i] = (byte) value;
            }
            LogUtils.i(TAG, "net List value:" + Arrays.toString(ipv4));
            Arrays.fill(ipv6, (byte) 0);
        } catch (SocketException e) {
            // On this failure both buffers are zeroed instead of holding partial data.
            e.printStackTrace();
            Arrays.fill(ipv4, (byte) 0);
            Arrays.fill(ipv6, (byte) 0);
        }
    }

    /**
     * Builds "<external files dir>/p2pSave/<type>.p2p"; for example type 3 gives
     * ".../p2pSave/3.p2p". getExternalFilesDir can return null when shared storage is unavailable,
     * which would throw here.
     */
    private static String getP2PSavePath(int type) {
        return String.format(Locale.getDefault(), "%s%s%s%s%d%s",
                mContext.getExternalFilesDir(null).getAbsolutePath(), File.separator,
                "p2pSave", File.separator, type, ".p2p");
    }

    /**
     * Copies the file saved for type into data and returns the number of bytes copied, or -1 when
     * nothing could be read. Example: a 20-byte file with len 16 copies and returns 16.
     */
    private static int ivCommonGetCb(int type, byte[] data, int len) {
        LogUtils.d(TAG, String.format(Locale.getDefault(), "ivCommonGetCb type:%d, data:%s, len:%d",
                type, Arrays.toString(data), len));
        byte[] saved = FileIOUtils.readFile2BytesByStream(getP2PSavePath(type));
        LogUtils.d(TAG, String.format("ivCommonGetCb read data: %s", Arrays.toString(saved)));
        if (saved != null) {
            // data must hold at least min(len, saved.length) bytes, or arraycopy throws.
            System.arraycopy(saved, 0, data, 0, Math.min(len, saved.length));
            return Math.min(len, saved.length);
        }
        return -1;
    }

    /**
     * Saves data under the type's .p2p file, where ivCommonGetCb reads it back; returns 0 on
     * success and -1 on failure.
     */
    private static int ivCommonSetCb(int type, byte[] data, int len) {
        LogUtils.d(TAG, String.format(Locale.getDefault(), "ivCommonSetCb type:%d, data:%s, len:%d",
                type, Arrays.toString(data), len));
        return FileIOUtils.writeFileFromBytesByStream(getP2PSavePath(type), data) ? 0 : -1;
    }

    /**
     * Routes a data message to the pending request it answers, or to the pass-through listener
     * when no single-result request claims it.
     */
    private void dispatchDataMessage(final DataMessage msg) {
        ResultEmitter<DataMessage> resultEmitter = null;
        IoTMultiResultEmitter<DataMessage> iotMultiResultEmitter = null;

        // Server replies are matched by id; errors 0 and 20000 count as success. The entry is only
        // removed here when the emitter was already disposed.
        if (msg.type == SEND_SERVER_CALLBACK_TYPE) {
            LogUtils.i(TAG, "dispatchDataMessage from server : " + msg.toString());
            resultEmitter = (ResultEmitter<DataMessage>) mResultEmitterMap
                    .get(msg.id);
            if (resultEmitter != null && resultEmitter.emitter != null) {
                if (resultEmitter.emitter.isDisposed()) {
                    mResultEmitterMap.remove(msg.id);
                    return;
                }
                if (msg.error != 0
                        && msg.error != 20000) {
                    resultEmitter.emitter.onError(new ResultThrowable(msg.error, Utils.getErrorDescription(msg.error)));
                } else {
                    msg.error = 0;
                    resultEmitter.emitter.onSuccess(msg);
                }
            }
        } else if (msg.type == SEND_DEVICE_CALLBACK_TYPE) {
            LogUtils.i(TAG, "dispatchDataMessage from device : " + msg.toString());
            // Id 0 is a device reply with no message id; it is matched to a request through the
            // timestamp in header bytes 4 to 7.
            if (msg.id == 0) {
                // 通过时间戳是否一致判定是谁的消息
                if (msg.data == null || msg.data.length < 8) {
                    LogUtils.e(TAG, "dispatchDataMessage data error ");
                } else {
                    // Builds an 8-byte array from header bytes 4 to 7 padded with four zero bytes
                    // and converts it with ByteUtils.bytesTolong, for comparison with the
                    // timestamp stored at send time.
                    byte[] time = new byte[]{msg.data[4], msg.data[5], msg.data[6], msg.data[7], 0, 0, 0, 0};
                    long replyTimestamp = ByteUtils.bytesTolong(time, 0);
                    // Single-result requests are searched first; the first entry whose timestamp
                    // matches wins, and a multi-result request is tried only if none matches.
                    if (mResultEmitterMap.values().size() > 0) {
                        Iterator<ResultEmitter<? extends Message>> responseIterator =
                                mResultEmitterMap.values().iterator();
                        while (responseIterator.hasNext()) {
                            ResultEmitter<? extends Message> tmp = responseIterator.next();
                            if (tmp.timeStamp != replyTimestamp) {
                                tmp = null;
                                continue;
                            }
                            resultEmitter = (ResultEmitter<DataMessage>) tmp;
                            break;
                        }
                    }

                    // Unlike the id-based paths, this path checks neither disposal nor the error
                    // code before calling onSuccess.
                    if (resultEmitter != null) {
                        // Byte 1 of the header is read before removeHeader discards it.
                        byte hasNext = msg.data[1];
                        msg.data = removeHeader(msg.data);
                        resultEmitter.emitter.onSuccess(msg);
                        //判断是否是最后一包
                        if (isLastMessagePacket(msg, hasNext)) {
                            // isLastMessagePacket returns true for every packet, so the first
                            // timestamp-matched reply always ends the request.
                            mResultEmitterMap.remove(resultEmitter.messageId);
                        } else {
                            LogUtils.i(TAG, "is not last message packet");
                        }
                    } else {
                        // No single-result match, so the same timestamp search runs over the
                        // multi-result requests.
                        if (mMultiResultEmitterMap.values().size() > 0) {
                            Iterator<IoTMultiResultEmitter<? extends Message>> responseIterator = mMultiResultEmitterMap.values().iterator();
                            while (responseIterator.hasNext()) {
                                IoTMultiResultEmitter<? extends Message> res = responseIterator.next();
                                if (res.timeStamp != replyTimestamp) {
                                    res = null;
                                    continue;
                                }
                                iotMultiResultEmitter = (IoTMultiResultEmitter<DataMessage>) res;
                                break;
                            }
                        }
                        if (iotMultiResultEmitter != null && iotMultiResultEmitter.emitter != null) {
                            if (iotMultiResultEmitter.emitter.isDisposed()) {
                                mMultiResultEmitterMap.remove(iotMultiResultEmitter.messageId);
                                LogUtils.e(TAG, "emitter is disposed");
                                return;
                            }
                            // For multi-result replies, byte 0 decides header handling: when it is
                            // 1, the 8 header bytes are stripped; otherwise the data is passed on
                            // with its header.
                            byte hasNext = msg.data[0];
                            msg.data = hasNext == 1 ? removeHeader(msg.data) : msg.data;
                            // The entry stays in the map, so later replies with the same timestamp
                            // keep arriving through onNext until the stream ends.
                            iotMultiResultEmitter.emitter.onNext(msg);
                        }
                    }
                }
            } else {
                // 通过messageid 判断是哪条数据
                resultEmitter = (ResultEmitter<DataMessage>) mResultEmitterMap
                        .get(msg.id);
                // Id-based device replies: an error ends the request. A success ends it only when
                // response is false; otherwise it stays pending for the timestamp-matched reply.
                if (resultEmitter != null && resultEmitter.emitter != null) {
                    if (resultEmitter.emitter.isDisposed()) {
                        mResultEmitterMap.remove(msg.id);
                        return;
                    }
                    // Errors other than 0 and 20000 fail the request and remove its entry.
                    if (msg.error != 0
                            && msg.error != 20000) {
                        resultEmitter.emitter.onError(new ResultThrowable(msg.error, Utils.getErrorDescription(msg.error)));
                        mResultEmitterMap.remove(msg.id);
                    } else {
                        // With response true, a successful id reply is absorbed silently and the
                        // request waits for a reply with id 0 and the same timestamp.
                        if (!resultEmitter.response) {
                            msg.error = 0;
                            resultEmitter.emitter.onSuccess(msg);
                            mResultEmitterMap.remove(msg.id);
                        }
                    }
                } else if (resultEmitter == null) {
                    // The id may belong to a multi-result request; errors end that stream, and a
                    // success is emitted and removed only when its response flag is false.
                    iotMultiResultEmitter = (IoTMultiResultEmitter<DataMessage>) mMultiResultEmitterMap.get(msg.id);
                    if (iotMultiResultEmitter != null && iotMultiResultEmitter.emitter != null) {
                        if (iotMultiResultEmitter.emitter.isDisposed()) {
                            mMultiResultEmitterMap.remove(msg.id);
                            LogUtils.e(TAG, "");
                            return;
                        }
                        if (msg.error != 0 && msg.error != 20000) {
                            iotMultiResultEmitter.emitter.onError(new ResultThrowable(msg.error, Utils.getErrorDescription(msg.error)));
                            mMultiResultEmitterMap.remove(msg.id);
                        } else {
                            if (!iotMultiResultEmitter.response) {
                                msg.error = 0;
                                iotMultiResultEmitter.emitter.onNext(msg);
                                mMultiResultEmitterMap.remove(msg.id);
                            }
                        }
                    }
                }
            }
        } else {
            LogUtils.i(TAG, "dispatchDataMessage get err type " + msg.type);
        }

        // Runs whenever no single-result emitter was found: unknown types, unmatched replies, and
        // replies handled by a multi-result emitter. It does not run after an early return for a
        // disposed emitter.
        if (resultEmitter == null && mPassThroughListener != null) {
            mPassThroughListener.onReceivePassThroughMsg(msg);
        }
    }

    private static boolean isLastMessagePacket(DataMessage dataMessage, byte hasNext) {
        // 目前所有分包均视为最后一包
        return true;
    }

    /**
     * Compares threads rather than loopers; used to decide between calling listeners directly and
     * posting to mMainHandler.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void nativeRegister() {
    }

    private native void nativeUnregister();

    private native long nativeSendDataToServer(String url, byte[] data);

    private long nativeSendDataToDevice(String deviceId, byte[] data, int isWakeup, int ip) {
        // Returns the message id from Camera.sendData; callers treat zero or less as a failed
        // send.
        return Camera.sendData(deviceId, data);
    }

    private native long nativeSetUserParam(String deviceId, String type, String path, String data);

    private long nativeGetData(String deviceId, String path) {
        // The id returned by Camera.getData is the key that onModelMessage later uses to find the
        // request.
        return Camera.getData(deviceId, path);
    }

    private long nativeSetData(String deviceId, String path, String data) {
        // The id from Camera.setData is used the same way as for readProperty.
        return Camera.setData(deviceId, path, data);
    }

    private native void nativeNotifyDevModelToServer(String deviceId, String devModel);

    /**
     * Ends the multi-result request whose stored observer is this one: its emitter completes and
     * the entry is removed. When no entry matches, nothing happens.
     */
    public void onObserverFinished(Observer observer) {
        LogUtils.i(TAG, "onObserverFinished start, map size:" + mMultiResultEmitterMap.size());
        for (IoTMultiResultEmitter<? extends Message> multiEmitter : mMultiResultEmitterMap.values()) {
            if (multiEmitter.observer == observer) {
                // Completing before removal lets the observer receive onComplete; the early return
                // stops the loop after the first match.
                multiEmitter.emitter.onComplete();
                mMultiResultEmitterMap.remove(multiEmitter.messageId);
                LogUtils.i(TAG, "onObserverFinished successful, the size of map after remove:" + mMultiResultEmitterMap.size());
                return;
            }
        }
    }

}
