// Stand-in for the IoT video SDK's HTTP-via-P2P proxy and the vendor's cloud behind it (outside
// servers that can't be had): create() gives a service whose calls the cloud answers from the
// camera stand-ins' state (the firmware offered, the cloud clips) and from the files uploaded to
// it. Clip videos (HLS), clip pictures and uploads go over HTTP on 127.0.0.1. Answers reach the
// listener on the main thread; a failure's message reads "code:<code>,msg:<text>".
package com.fenrevo.iotvideo.httpviap2p;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public final class HttpViaP2PProxy {

    private static final int ERROR_NO_VIDEO = 10010;
    private static final int ERROR_UPLOAD = 10020;
    private static final long DAY = 86_400L;
    private static final long SEGMENT = 10L;

    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static HttpServer server;

    private HttpViaP2PProxy() {
    }

    public static <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new Call()));
    }

    /** The cloud stand-in needs no public parameters. */
    public static void updatePublicParams(Map<String, Object> publicParams) {
    }

    /** The cloud stand-in serves every VAS id alike. */
    public static void setVasServiceId(String serviceId) {
    }

    /** One service call: answered on the link thread, heard on the main thread. */
    private static final class Call implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            SubscriberListener listener = (SubscriberListener) args[args.length - 1];
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onStart);
            Camera.LINK.execute(() -> {
                try {
                    JsonObject reply = answer(method.getName(), args);
                    main.post(() -> listener.onSuccess(reply));
                } catch (Failure failure) {
                    main.post(() -> listener.onFail(failure));
                }
            });
            return null;
        }
    }

    private static final class Failure extends Exception {
        Failure(int code, String text) {
            super("code:" + code + ",msg:" + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonObject answer(String call, Object[] args) throws Failure {
        JsonObject data = new JsonObject();
        switch (call) {
            case "queryDeviceNewVersionInfo":
                data.addProperty("version", Camera.of((String) args[0]).latestVersion());
                break;
            case "getVideoDateListWithDeviceId":
                data.add("list", clipDays(Camera.of((String) args[0]), (int) args[1]));
                break;
            case "getEventListWithDeviceId":
                data.addProperty("imgUrlPrefix", base() + "/img/");
                data.add("list", clipPage(Camera.of((String) args[0]), (long) args[1], (long) args[2],
                        (List<Integer>) args[3], (int) args[4], (String) args[5], (boolean) args[6]));
                break;
            case "getVideoPlayAddressWithDeviceId": {
                String tid = (String) args[0];
                long start = (long) args[1];
                long end = (long) args[2];
                boolean found = false;
                for (Camera.Clip clip : Camera.of(tid).clips()) {
                    found |= clip.endTime > start && clip.startTime < end;
                }
                if (!found) {
                    throw new Failure(ERROR_NO_VIDEO, "no cloud video in this range");
                }
                data.addProperty("url", base() + "/hls/" + tid + "/" + start + "_" + end + ".m3u8");
                data.addProperty("startTime", start);
                break;
            }
            case "deleteEventsWithStartTime":
                for (Long startTime : (List<Long>) args[1]) {
                    Camera.of((String) args[0]).removeClip(startTime);
                }
                break;
            case "deleteVideoFilesWithDeviceId":
            case "deleteEventsWithDeviceId":
                Camera.of((String) args[0]).removeClips((long) args[1], (long) args[2]);
                break;
            case "getResUploadInfo": {
                String token = UUID.randomUUID().toString();
                data.addProperty("uploadUrl", base() + "/upload/" + token);
                data.addProperty("method", "PUT");
                data.addProperty("token", token);
                break;
            }
            case "reportResFileInfo": {
                byte[] file = uploads.get((String) args[4]);
                CRC32 crc32 = new CRC32();
                if (file != null) {
                    crc32.update(file);
                }
                if (file == null || file.length != (int) args[3] || crc32.getValue() != (long) args[2]) {
                    throw new Failure(ERROR_UPLOAD, "no upload of this size and checksum");
                }
                data.addProperty("url", (String) args[1]);
                break;
            }
            default:
                throw new IllegalArgumentException(call);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }

    /** The local midnights (seconds) of the days with clips, in the zone offset east of UTC. */
    private static JsonArray clipDays(Camera camera, int offset) {
        List<Long> days = new ArrayList<>();
        for (Camera.Clip clip : camera.clips()) {
            long day = Math.floorDiv(clip.startTime + offset, DAY) * DAY - offset;
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        days.sort(null);
        JsonArray list = new JsonArray();
        for (Long day : days) {
            list.add(day);
        }
        return list;
    }

    /** Clips starting in the range, in time order, after the clip lastAlarmId. */
    private static JsonArray clipPage(Camera camera, long start, long end, List<Integer> types, int size,
                                      String lastAlarmId, boolean newestFirst) {
        JsonArray list = new JsonArray();
        boolean after = lastAlarmId == null || lastAlarmId.isEmpty();
        List<Camera.Clip> clips = camera.clips();
        if (!newestFirst) {
            Collections.reverse(clips);
        }
        for (Camera.Clip clip : clips) {
            if (!after) {
                after = clip.alarmId.equals(lastAlarmId);
                continue;
            }
            if (clip.startTime < start || clip.startTime > end
                    || (types != null && !types.isEmpty() && !types.contains((int) clip.alarmType))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("alarmId", clip.alarmId);
            item.addProperty("alarmType", clip.alarmType);
            item.addProperty("startTime", clip.startTime);
            item.addProperty("endTime", clip.endTime);
            item.addProperty("imgUrlSuffix", clip.alarmId + ".jpg");
            list.add(item);
            if (list.size() == size) {
                break;
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ the cloud's files

    private static synchronized String base() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/hls/", HttpViaP2PProxy::hls);
                s.createContext("/img/", exchange -> reply(exchange, "image/jpeg", picture()));
                s.createContext("/upload/", HttpViaP2PProxy::upload);
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * /hls/tid/start_end.m3u8 lists 10-second segments /hls/tid/start_end_i.ts; a segment is an
     * MPEG-TS stream with nothing in it.
     */
    private static void hls(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".ts")) {
            reply(exchange, "video/mp2t", Camera.nullPackets((int) SEGMENT * 8));
            return;
        }
        String range = name.substring(0, name.length() - ".m3u8".length());
        String[] times = range.split("_");
        long length = Long.parseLong(times[1]) - Long.parseLong(times[0]);
        String prefix = "http://127.0.0.1:" + server.getAddress().getPort() + path.substring(0, path.lastIndexOf('/') + 1);
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT + "\n");
        for (int i = 0; i * SEGMENT < Math.max(length, 1); i++) {
            playlist.append("#EXTINF:").append(Math.min(SEGMENT, length - i * SEGMENT)).append(".0,\n")
                    .append(prefix).append(range).append('_').append(i).append(".ts\n");
        }
        playlist.append("#EXT-X-ENDLIST\n");
        reply(exchange, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        uploads.put(path.substring(path.lastIndexOf('/') + 1), body.toByteArray());
        reply(exchange, "text/plain", new byte[0]);
    }

    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
