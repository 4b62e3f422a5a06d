// Stand-in for the IoT video SDK's message-manager interface (the SDK's core can't be had): what
// MessageMgr offers.
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

public interface IMessageMgr {

    void sendDataToServer(String url, byte[] data, IResultListener<DataMessage> listener);

    void sendDataToServer(String url, byte[] data, int timeout, IResultListener<DataMessage> listener);

    void sendDataToDeviceWithResponse(String deviceId, byte[] data, IResultListener<DataMessage> listener);

    void sendDataToDeviceWithoutResponse(String deviceId, byte[] data, IResultListener<DataMessage> listener);

    void sendDataToDevice(String deviceId, byte[] data, boolean response, int timeout,
                          IResultListener<DataMessage> listener);

    void operateProUser(String deviceId, String path, String type, String data,
                        IResultListener<ModelMessage> listener);

    void operateProUser(String deviceId, String path, String type, String data, int timeout,
                        IResultListener<ModelMessage> listener);

    void readProperty(String deviceId, String path, IResultListener<ModelMessage> listener);

    void readProperty(String deviceId, String path, int timeout, IResultListener<ModelMessage> listener);

    void writeProperty(String deviceId, String path, String data, IResultListener<ModelMessage> listener);

    void writeProperty(String deviceId, String path, String data, int timeout,
                       IResultListener<ModelMessage> listener);

    void notifyDevModelToServer(String deviceId, String devModel);

    void addModelListener(IModelListener listener);

    void removeModelListener(IModelListener listener);

    void removeModelListeners();

    void addEventListener(IEventListener listener);

    void removeEventListener(IEventListener listener);

    void removeEventListeners();

    void addAppLinkListener(IAppLinkListener listener);

    void removeAppLinkListener(IAppLinkListener listener);

    void removeAppLinkListeners();

    void setPassThroughListener(IPassThroughListener listener);
}
