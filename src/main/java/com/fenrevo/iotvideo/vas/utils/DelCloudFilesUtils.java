/*
 * Deletes a device's cloud video in a time range and, if asked, its events in the same range
 * afterwards. Events are removed only after the video deletion succeeds with code 0. Any failure
 * in the first step stops the chain and reaches the caller's listener through an
 * SBListenerStartDecorator wrapped around it.
 */
package com.fenrevo.iotvideo.vas.utils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.SBListenerStartDecorator;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.fenrevo.iotvideo.vas.VasService;

import java.util.Locale;

public class DelCloudFilesUtils {
    private static final String TAG = "DelCloudFilesUtils";

    public static void deleteVideoFiles(String dev, long startTimestampMs, long endTimestampMs, final boolean isIncludeEvents, SubscriberListener listener) {
        LogUtils.i(TAG, String.format(Locale.CHINA,
                "deleteVideoFilesWithDeviceId : isIncludeEvents = %s devId = %s startTime = %d endTime = %d",
                isIncludeEvents, dev, startTimestampMs, endTimestampMs));

        VasService vasService = VasMgr.getVasService();
        // Without events, the caller's listener goes straight to the service, so it sees the raw
        // video-deletion result.
        if (!isIncludeEvents) {
            vasService.deleteVideoFilesWithDeviceId(dev, startTimestampMs, endTimestampMs, listener);
        } else {
            // One decorator wraps the caller's listener for both requests, so onStart and the
            // final result of the chain reach the caller through the same object.
            final SBListenerStartDecorator startDecorator = new SBListenerStartDecorator(listener, 1);
            vasService.deleteVideoFilesWithDeviceId(dev, startTimestampMs, endTimestampMs, new SubscriberListener() {
                @Override
                public void onStart() {
                    startDecorator.onStart();
                }

                @Override
                public void onSuccess(@NonNull JsonObject response) {
                    LogUtils.i(TAG, "deleteVideoFilesWithDeviceId onSuccess : response = " + response);

                    // A response with no code field, or with a nonzero code such as 1, counts as a
                    // failure and skips event deletion.
                    if (response.has("code") && response.get("code").getAsInt() == 0) {
                        vasService.deleteEventsWithDeviceId(dev, startTimestampMs, endTimestampMs, null, startDecorator);
                    } else {
                        startDecorator.onFail(new Throwable("invalid data"));
                    }
                }

                @Override
                public void onFail(@NonNull Throwable e) {
                    LogUtils.e(TAG, "deleteVideoFilesWithDeviceId onFail : e = " + e.getMessage());
                    startDecorator.onFail(e);
                }
            });
        }
    }
}
