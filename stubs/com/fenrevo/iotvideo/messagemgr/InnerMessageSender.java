// Stand-in for the IoT video SDK's playback queries (the SDK's core can't be had): asks the camera
// over MessageMgr's device channel (domain 2, one command each, JSON with times in milliseconds)
// and turns its answers into the playback messages.
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.utils.rxjava.IDelFileResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class InnerMessageSender {

    private static final byte DOMAIN_PLAYBACK = 2;
    private static final byte CMD_DATES = 1;
    private static final byte CMD_LIST = 2;
    private static final byte CMD_CANCEL_DELETE = 3;
    private static final byte CMD_DELETE_RANGE = 4;
    private static final byte CMD_DELETE_FILES = 5;

    private InnerMessageSender() {
    }

    /** What a query's listener gets from the camera's answer. */
    private interface Reply<T> {
        T from(DataMessage message, JsonArray list);
    }

    public static void getExistRecordDateList(String deviceId, long startTime, long endTime, int page, int pageSize,
                                              IResultListener<PlaybackExistDateMessage> listener) {
        send(deviceId, CMD_DATES, range(startTime, endTime, page, pageSize), listener, (message, list) -> {
            ArrayList<PlaybackExistDateMessage.DateListNode> days = new ArrayList<>();
            for (JsonElement day : list) {
                days.add(new PlaybackExistDateMessage.DateListNode(day.getAsLong()));
            }
            return new PlaybackExistDateMessage(message.id, message.type, message.error, days);
        });
    }

    public static void getPlaybackList(String deviceId, long startTime, long endTime, int page, int pageSize,
                                       IResultListener<PlaybackMessage> listener) {
        getPlaybackListV2(deviceId, startTime, endTime, page, pageSize, "", listener);
    }

    /** videoLabelsField picks one record type (e.g. "pir"); empty for all. */
    public static void getPlaybackListV2(String deviceId, long startTime, long endTime, int page, int pageSize,
                                         String videoLabelsField, IResultListener<PlaybackMessage> listener) {
        JsonObject request = range(startTime, endTime, page, pageSize);
        request.addProperty("label", videoLabelsField);
        send(deviceId, CMD_LIST, request, listener, (message, list) -> {
            ArrayList<PlaybackMessage.PlaybackNode> nodes = new ArrayList<>();
            for (JsonElement element : list) {
                JsonObject node = element.getAsJsonObject();
                nodes.add(new PlaybackMessage.PlaybackNode(node.get("startTime").getAsLong(),
                        node.get("endTime").getAsLong(), node.get("recordType").getAsString()));
            }
            return new PlaybackMessage(message.id, message.type, message.error, nodes);
        });
    }

    public static void cancelDeletePlaybackFiles(String deviceId, IResultListener<DataMessage> listener) {
        send(deviceId, CMD_CANCEL_DELETE, new JsonObject(), listener, (message, list) -> message);
    }

    public static void delPlaybackByTimeRange(String deviceId, long startTime, long endTime,
                                              IDelFileResultListener listener) {
        send(deviceId, CMD_DELETE_RANGE, range(startTime, endTime, 0, 0), null, (message, list) -> message);
    }

    public static void delPlaybackByFiles(String deviceId, ArrayList<Long> files, IDelFileResultListener listener) {
        JsonObject request = new JsonObject();
        JsonArray array = new JsonArray();
        for (Long file : files) {
            array.add(file);
        }
        request.add("files", array);
        send(deviceId, CMD_DELETE_FILES, request, null, (message, list) -> message);
    }

    private static JsonObject range(long startTime, long endTime, int page, int pageSize) {
        JsonObject request = new JsonObject();
        request.addProperty("start", startTime);
        request.addProperty("end", endTime);
        request.addProperty("page", page);
        request.addProperty("size", pageSize);
        return request;
    }

    private static <T> void send(String deviceId, byte cmd, JsonObject request, IResultListener<T> listener,
                                 Reply<T> reply) {
        MessageMgr.getInstance().sendDataToDevice(deviceId, request.toString().getBytes(StandardCharsets.UTF_8),
                true, MessageMgr.DEFAULT_TIME_OUT, DOMAIN_PLAYBACK, cmd, new IResultListener<DataMessage>() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(DataMessage message) {
                        if (listener != null) {
                            JsonObject answer = JsonParser.parseString(
                                    new String(message.data, StandardCharsets.UTF_8)).getAsJsonObject();
                            listener.onSuccess(reply.from(message, answer.getAsJsonArray("list")));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorCode, errorMsg);
                        }
                    }
                });
    }
}
