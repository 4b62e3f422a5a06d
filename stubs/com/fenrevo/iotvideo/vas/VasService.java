// Stand-in for the IoT video SDK's cloud-storage (VAS) service over HTTP via P2P (the vendor's
// cloud can't be had): answered by HttpViaP2PProxy from the cameras' cloud clips. Times in seconds.
package com.fenrevo.iotvideo.vas;

import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;

public interface VasService {

    /**
     * {"code":0,"data":{"list":[local midnights with clips]}}, days in the zone offsetSeconds east.
     */
    void getVideoDateListWithDeviceId(String deviceId, int offsetSeconds, SubscriberListener listener);

    /**
     * A page of clips starting in the range, newest (or oldest) first, after the clip lastAlarmId
     * (empty for the first page), of the alarm types given (all when empty):
     * {"code":0,"data":{"imgUrlPrefix","list":[{"alarmId","alarmType","startTime","endTime","imgUrlSuffix"}]}}
     */
    void getEventListWithDeviceId(String deviceId, long startTime, long endTime, List<Integer> alarmTypes,
                                  int pageSize, String lastAlarmId, boolean newestFirst,
                                  SubscriberListener listener);

    /**
     * {"code":0,"data":{"url":HLS playlist,"startTime"}} for the clips in the range.
     */
    void getVideoPlayAddressWithDeviceId(String deviceId, long startTime, long endTime,
                                         SubscriberListener listener);

    void deleteEventsWithStartTime(String deviceId, List<Long> startTimes, SubscriberListener listener);

    void deleteVideoFilesWithDeviceId(String deviceId, long startTime, long endTime, SubscriberListener listener);

    void deleteEventsWithDeviceId(String deviceId, long startTime, long endTime, List<Long> alarmIds,
                                  SubscriberListener listener);
}
