// Stand-in for the cameras the IoT video SDK talks to over P2P (devices) and for the SDK's native
// side that carries the talk. A camera is made with plain defaults the first time its tid is used;
// it keeps its model (ProReadonly / ProWritable / ProConst / Action) as the JSON the app reads, its
// SD-card recordings and its cloud clips. Property reads and writes, actions and commands are
// answered the way the native library calls back into MessageMgr: later, from the link thread.
// Tests may set any part of a camera's state.
package com.fenrevo.iotvideo.camera;

import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class Camera {

    /** The link to the cameras: their answers and the players' events come from this thread. */
    public static final ScheduledExecutorService LINK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera-link");
        thread.setDaemon(true);
        return thread;
    });

    public static final int ERROR_OFFLINE = 20005;
    public static final int ERROR_NO_PROPERTY = 20010;
    public static final int ERROR_NO_RECORDING = 20011;

    /** MessageMgr's callback type for a device's data. */
    private static final int DEVICE_DATA = 101;
    private static final byte DOMAIN_PLAYBACK = 2;
    private static final long DAY = 86_400_000L;
    /** SD card size in KB. */
    private static final long CARD_KB = 31_250_000L;

    private static final Map<String, Camera> CAMERAS = new ConcurrentHashMap<>();
    private static final AtomicLong MESSAGE_IDS = new AtomicLong();

    public final String tid;
    private final JsonObject model;
    /** SD-card recordings, newest first. */
    private final List<Recording> recordings = new ArrayList<>();
    /** Cloud clips, newest first. */
    private final List<Clip> clips = new ArrayList<>();
    private final Set<Object> viewers = new HashSet<>();
    private Object talker;
    private String definition = "hd";
    /** The user data viewers sent, oldest first. */
    private final List<String> commands = new ArrayList<>();
    /** A zoom lens: its steps (0 for none) and the zoom now, in tenths. */
    private int zoomSteps;
    private int zoom = 10;
    private int hostState;
    private String latestVersion;

    private Camera(String tid) {
        this.tid = tid;
        model = JsonParser.parseString(defaultModel()).getAsJsonObject();
        latestVersion = swVersion();
    }

    /** The camera of this tid, made with plain defaults on first use. */
    public static Camera of(String tid) {
        return CAMERAS.computeIfAbsent(tid, Camera::new);
    }

    /** Forgets every camera. */
    public static void reset() {
        CAMERAS.clear();
    }

    // ------------------------------------------------------------------ state

    public synchronized boolean isOnline() {
        return model.getAsJsonObject("ProReadonly").getAsJsonObject("_online").get("stVal").getAsInt() == 1;
    }

    /**
     * The JSON at a dotted path ("" for the whole model), or null when there is none.
     */
    public synchronized String read(String path) {
        JsonElement element = find(path);
        return element == null ? null : element.toString();
    }

    /**
     * A change made on the camera (or by a test): the value is merged in at the path and the
     * app's model listeners hear the property's new value.
     */
    public void set(String path, String json) {
        String property;
        String value;
        synchronized (this) {
            merge(path, JsonParser.parseString(json));
            property = propertyOf(path);
            value = find(property).toString();
        }
        notifyModel(property, value);
    }

    public synchronized String swVersion() {
        return model.getAsJsonObject("ProConst").getAsJsonObject("_versionInfo").get("swVer").getAsString();
    }

    /** The newest firmware the vendor cloud offers this camera; at first the one it runs. */
    public synchronized String latestVersion() {
        return latestVersion;
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    public synchronized int hostState() {
        return hostState;
    }

    /**
     * Adds a recording to the SD card (times in milliseconds; types PIR, ALLTIME, LIVE, KEY).
     */
    public synchronized Recording addRecording(long startTime, long endTime, String type) {
        Recording recording = new Recording(startTime, endTime, type);
        recordings.add(recording);
        recordings.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        updateStorage();
        return recording;
    }

    public synchronized List<Recording> recordings() {
        return new ArrayList<>(recordings);
    }

    /** The recording starting at this time, or null. */
    public synchronized Recording recording(long startTime) {
        for (Recording recording : recordings) {
            if (recording.startTime == startTime) {
                return recording;
            }
        }
        return null;
    }

    /**
     * Adds a clip to the camera's cloud storage (times in seconds).
     */
    public synchronized Clip addClip(long startTime, long endTime, long alarmType) {
        Clip clip = new Clip(tid + "-" + startTime, startTime, endTime, alarmType);
        clips.add(clip);
        clips.sort((a, b) -> Long.compare(b.startTime, a.startTime));
        return clip;
    }

    public synchronized List<Clip> clips() {
        return new ArrayList<>(clips);
    }

    public synchronized void removeClips(long startTime, long endTime) {
        clips.removeIf(clip -> clip.startTime >= startTime && clip.endTime <= endTime);
    }

    public synchronized void removeClip(long startTime) {
        clips.removeIf(clip -> clip.startTime == startTime);
    }

    public synchronized void setZoomSteps(int steps) {
        zoomSteps = steps;
    }

    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    // ------------------------------------------------------------------ players

    /** A live viewer joins; the number watching now. */
    public synchronized int join(Object viewer) {
        viewers.add(viewer);
        return viewers.size();
    }

    public synchronized void leave(Object player) {
        viewers.remove(player);
        if (talker == player) {
            talker = null;
        }
    }

    /**
     * Talk on or off for this player: 0, or 20151 while another player talks.
     */
    public synchronized int talk(Object player, boolean on) {
        if (on) {
            if (talker != null && talker != player) {
                return 20151;
            }
            talker = player;
        } else if (talker == player) {
            talker = null;
        }
        return 0;
    }

    /**
     * The camera's answer to a player's user data: the request with its result (mt_data commands
     * are applied and answer in place of their value; hd_sd get answers the stream level it
     * sends; a zoom lens answers its steps and zoom to a query or a stop, and goes to the zoom
     * asked).
     */
    public synchronized String userData(String json) {
        commands.add(json);
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        JsonObject data = request.getAsJsonObject("data");
        if (data.has("zoom") && zoomSteps > 0 && data.get("zoom").getAsInt() % 200 == 0) {
            request.addProperty("version", zoomSteps);
            request.addProperty("result", zoom / 10.0);
        } else if (data.has("zoom_go") && zoomSteps > 0) {
            zoom = data.get("zoom_go").getAsInt();
            request.addProperty("result", 0);
        } else if (data.has("mt_data")) {
            apply(data.getAsJsonObject("mt_data"));
            data.addProperty("mt_data", 0);
        } else if (data.has("hd_sd") && "get".equals(data.get("hd_sd").getAsString())) {
            request.addProperty("result", definition);
        } else {
            if (data.has("hd_sd")) {
                definition = data.get("val").getAsString();
            }
            request.addProperty("result", 0);
        }
        return request.toString();
    }

    /**
     * An mt_data command kept in the presets the app reads: guard on and off (msg_type 2), a
     * preset saved or deleted in its slot (msg_type 1, actions 1 and 3). Others change nothing.
     */
    private void apply(JsonObject command) {
        String type = command.get("msg_type").getAsString();
        String action = command.get("action").getAsString();
        JsonObject presets = find("ProWritable.presetPosInfo.setVal").getAsJsonObject();
        if ("2".equals(type)) {
            presets.addProperty("guardPos", "1".equals(action) ? command.getAsJsonArray("data").get(0).getAsInt() : 0);
        } else if ("1".equals(type) && ("1".equals(action) || "3".equals(action))) {
            presets.getAsJsonObject("pos" + command.getAsJsonArray("data").get(0).getAsInt())
                    .addProperty("enable", "1".equals(action) ? 1 : 0);
        }
    }

    // ------------------------------------------------------------------ MessageMgr's natives

    /** nativeGetData: the model is kept for offline cameras too, so reads always answer. */
    public static long getData(String tid, String path) {
        long id = MESSAGE_IDS.incrementAndGet();
        Camera camera = of(tid);
        answer(() -> {
            String value = camera.read(path);
            modelMessage(tid, id, value == null ? ERROR_NO_PROPERTY : 0, path, value);
        });
        return id;
    }

    /** nativeSetData: a write, or an action, on an online camera. */
    public static long setData(String tid, String path, String data) {
        long id = MESSAGE_IDS.incrementAndGet();
        Camera camera = of(tid);
        answer(() -> camera.write(id, path, data));
        return id;
    }

    /**
     * nativeSendDataToDevice: data behind MessageMgr's 8-byte header (domain, cmd, 0, 0, time).
     * The camera acknowledges the id, then answers with the header (byte 1 now 0: no packet
     * follows) before its JSON.
     */
    public static long sendData(String tid, byte[] data) {
        long id = MESSAGE_IDS.incrementAndGet();
        Camera camera = of(tid);
        answer(() -> {
            if (!camera.isOnline()) {
                dataMessage(tid, id, ERROR_OFFLINE, null);
                return;
            }
            String request = new String(data, 8, data.length - 8, StandardCharsets.UTF_8);
            byte[] reply = camera.command(data[0], data[1], request).getBytes(StandardCharsets.UTF_8);
            byte[] packet = Arrays.copyOf(data, 8 + reply.length);
            packet[1] = 0;
            System.arraycopy(reply, 0, packet, 8, reply.length);
            dataMessage(tid, id, 0, null);
            dataMessage(tid, 0, 0, packet);
        });
        return id;
    }

    /**
     * Runs an answer once the calling thread has stored its request: the caller is busy until it
     * returns to its pool.
     */
    private static void answer(Runnable answer) {
        Thread caller = Thread.currentThread();
        LINK.execute(() -> {
            long end = System.currentTimeMillis() + 1000;
            while ((caller.getState() == Thread.State.RUNNABLE || caller.getState() == Thread.State.BLOCKED)
                    && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
            answer.run();
        });
    }

    private void write(long id, String path, String data) {
        String property;
        String value;
        synchronized (this) {
            if (!isOnline()) {
                modelMessage(tid, id, ERROR_OFFLINE, path, null);
                return;
            }
            String group = path.split("\\.")[0];
            property = propertyOf(path);
            if (!("ProWritable".equals(group) || "Action".equals(group)) || find(property) == null) {
                modelMessage(tid, id, ERROR_NO_PROPERTY, path, null);
                return;
            }
            merge(path, JsonParser.parseString(data));
            value = find(property).toString();
        }
        modelMessage(tid, id, 0, path, value);
        notifyModel(property, value);
        if ("Action".equals(property.split("\\.")[0])) {
            act(property.substring("Action.".length()));
        }
    }

    /** What an action does on the camera. */
    private void act(String action) {
        switch (action) {
            case "tfFormat":
                if (storageState() != 0) {
                    set("ProReadonly.storage", "{\"stVal\":{\"state\":4}}");
                    LINK.schedule(() -> {
                        synchronized (this) {
                            recordings.clear();
                            updateStorage();
                        }
                        set("ProReadonly.storage", "{\"stVal\":{\"state\":1}}");
                    }, 1, TimeUnit.SECONDS);
                }
                break;
            case "_otaVersion":
                synchronized (this) {
                    merge("ProReadonly._otaVersion", JsonParser.parseString(
                            "{\"stVal\":\"" + latestVersion + "\"}"));
                }
                break;
            case "_otaUpgrade":
                upgrade();
                break;
            default:
                break;
        }
    }

    /** Firmware upgrade: progress 10, 20, 30 then 100; -4 when there is nothing newer to fetch. */
    private void upgrade() {
        String version = latestVersion();
        if (version.equals(swVersion())) {
            set("Action._otaUpgrade", "{\"stVal\":-4}");
            return;
        }
        synchronized (this) {
            hostState = 30;
        }
        for (int step = 1; step <= 4; step++) {
            int progress = step < 4 ? step * 10 : 100;
            LINK.schedule(() -> {
                if (progress == 100) {
                    synchronized (this) {
                        merge("ProConst._versionInfo.swVer", JsonParser.parseString("\"" + version + "\""));
                        hostState = 0;
                    }
                }
                set("Action._otaUpgrade", "{\"stVal\":" + progress + "}");
            }, step * 300L, TimeUnit.MILLISECONDS);
        }
    }

    /** Answers a command sent through MessageMgr's device channel. */
    private synchronized String command(byte domain, byte cmd, String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        if (domain == DOMAIN_PLAYBACK) {
            return playbackCommand(cmd, request).toString();
        }
        JsonObject data = request.getAsJsonObject("data");
        JsonObject answer = new JsonObject();
        for (String key : data.keySet()) {
            switch (key) {
                case "get_host_state":
                    answer.addProperty(key, hostState);
                    break;
                case "deleteDevice":
                    CAMERAS.remove(tid);
                    answer.addProperty(key, 0);
                    break;
                default:
                    answer.addProperty(key, 0);
                    break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", answer);
        return reply.toString();
    }

    /**
     * The playback queries: 1 days with recordings, 2 recordings in a range, 3 cancel a delete,
     * 4 delete a range, 5 delete files. Times in milliseconds.
     */
    private JsonObject playbackCommand(byte cmd, JsonObject request) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        switch (cmd) {
            case 1: {
                List<Long> days = new ArrayList<>();
                for (Recording recording : recordings) {
                    long day = recording.startTime - Math.floorMod(recording.startTime, DAY);
                    if (inRange(request, recording) && !days.contains(day)) {
                        days.add(day);
                    }
                }
                days.sort(null);
                for (Long day : page(request, days)) {
                    list.add(day);
                }
                break;
            }
            case 2: {
                String label = request.has("label") ? request.get("label").getAsString() : "";
                List<Recording> found = new ArrayList<>();
                for (Recording recording : recordings) {
                    if (inRange(request, recording)
                            && (label.isEmpty() || label.equalsIgnoreCase(recording.type))) {
                        found.add(recording);
                    }
                }
                for (Recording recording : page(request, found)) {
                    JsonObject node = new JsonObject();
                    node.addProperty("startTime", recording.startTime);
                    node.addProperty("endTime", recording.endTime);
                    node.addProperty("recordType", recording.type);
                    list.add(node);
                }
                break;
            }
            case 4:
                recordings.removeIf(recording -> inRange(request, recording));
                updateStorage();
                break;
            case 5:
                for (JsonElement file : request.getAsJsonArray("files")) {
                    recordings.removeIf(recording -> recording.startTime == file.getAsLong());
                }
                updateStorage();
                break;
            default:
                break;
        }
        reply.add("list", list);
        return reply;
    }

    private static boolean inRange(JsonObject request, Recording recording) {
        return recording.endTime > request.get("start").getAsLong()
                && recording.startTime < request.get("end").getAsLong();
    }

    private static <T> List<T> page(JsonObject request, List<T> items) {
        int size = request.get("size").getAsInt();
        int from = Math.min(items.size(), request.get("page").getAsInt() * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    // ------------------------------------------------------------------ model

    private int storageState() {
        return JsonParser.parseString(read("ProReadonly.storage.stVal.state")).getAsInt();
    }

    private void updateStorage() {
        long used = 0;
        for (Recording recording : recordings) {
            used += recording.bytes().length;
        }
        JsonObject storage = model.getAsJsonObject("ProReadonly").getAsJsonObject("storage")
                .getAsJsonObject("stVal");
        storage.addProperty("remain", CARD_KB - used / 1024);
    }

    private JsonElement find(String path) {
        JsonElement element = model;
        if (path.isEmpty()) {
            return element;
        }
        for (String part : path.split("\\.")) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has(part)) {
                return null;
            }
            element = element.getAsJsonObject().get(part);
        }
        return element;
    }

    /** Merges a value in at the path: objects key by key, anything else replaced. */
    private void merge(String path, JsonElement value) {
        String[] parts = path.split("\\.");
        JsonObject parent = model;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!parent.has(parts[i]) || !parent.get(parts[i]).isJsonObject()) {
                parent.add(parts[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(parts[i]);
        }
        String last = parts[parts.length - 1];
        JsonElement old = parent.get(last);
        if (old != null && old.isJsonObject() && value.isJsonObject()) {
            mergeObject(old.getAsJsonObject(), value.getAsJsonObject());
        } else {
            parent.add(last, value);
        }
    }

    private static void mergeObject(JsonObject into, JsonObject from) {
        for (String key : from.keySet()) {
            JsonElement old = into.get(key);
            JsonElement value = from.get(key);
            if (old != null && old.isJsonObject() && value.isJsonObject()) {
                mergeObject(old.getAsJsonObject(), value.getAsJsonObject());
            } else {
                into.add(key, value);
            }
        }
    }

    /** "ProWritable.x.setVal.y" names the property "ProWritable.x". */
    private static String propertyOf(String path) {
        String[] parts = path.split("\\.");
        return parts.length < 2 ? path : parts[0] + "." + parts[1];
    }

    private void notifyModel(String path, String value) {
        modelMessage(tid, 0, 0, path, value);
    }

    // ------------------------------------------------------------------ the native callbacks

    private static void modelMessage(String tid, long id, int error, String path, String data) {
        callback("onModelMessage", new Class<?>[]{String.class, long.class, int.class, int.class,
                String.class, String.class}, tid, id, 0, error, path, data);
    }

    private static void dataMessage(String tid, long id, int error, byte[] data) {
        callback("onDataMessage", new Class<?>[]{String.class, long.class, int.class, int.class,
                byte[].class}, tid, id, DEVICE_DATA, error, data);
    }

    /** MessageMgr's callbacks are private, as the native library reaches them. */
    private static void callback(String name, Class<?>[] types, Object... args) {
        try {
            Method method = MessageMgr.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String defaultModel() {
        StringBuilder presets = new StringBuilder("{\"guardPos\":0");
        for (int i = 1; i < 10; i++) {
            presets.append(",\"pos").append(i).append("\":{\"enable\":0,\"nickname\":\"\",\"levlat\":0,\"verlat\":0}");
        }
        presets.append('}');
        return "{\"ProConst\":{\"_versionInfo\":{\"swVer\":\"1.0.0\"}},"
                + "\"ProReadonly\":{\"_online\":{\"stVal\":1},"
                // SD playback, no battery, PIR
                + "\"funcList\":{\"stVal\":" + (0x20000 | 0x1000 | 0x40) + "},"
                + "\"batteryInfo\":{\"stVal\":{\"BatteryStat\":0,\"BatteryPercent\":100}},"
                + "\"WirelessModInfo\":{\"stVal\":{\"current_ap\":\"Home\",\"rssi\":-45,\"mac\":\"\","
                + "\"current_ip\":\"\",\"version\":\"\",\"imei\":\"\",\"iccid\":\"\",\"operator\":\"\"}},"
                + "\"EthInforMation\":{\"stVal\":{\"mac\":\"\",\"ip\":\"\"}},"
                + "\"storage\":{\"stVal\":{\"state\":1,\"total\":" + CARD_KB + ",\"remain\":" + CARD_KB + "}},"
                + "\"NID\":{\"stVal\":\"\"},\"_otaVersion\":{\"stVal\":\"\"}},"
                + "\"ProWritable\":{\"timezone\":{\"setVal\":\"GMT+00:00\"},"
                + "\"ledIndicator\":{\"setVal\":1},\"videoFlip\":{\"setVal\":0},\"nightFillMode\":{\"setVal\":0},"
                + "\"allDayRecord\":{\"setVal\":1},\"antiFlicker\":{\"setVal\":0},\"talkVolume\":{\"setVal\":50},"
                + "\"pirPostCfg\":{\"setVal\":1},\"keyPostCfg\":{\"setVal\":1},\"lowpowerPostCfg\":{\"setVal\":1},"
                + "\"pirSensit\":{\"setVal\":2},\"smdActive\":{\"setVal\":0},\"humanIndicator\":{\"setVal\":0},"
                + "\"lpProtect\":{\"setVal\":0},\"powerMode\":{\"setVal\":0},\"slMode\":{\"setVal\":0},"
                + "\"presetPosInfo\":{\"setVal\":" + presets + "},"
                + "\"_almEvtSetting\":{\"setVal\":{\"uploadImgEna\":0}}},"
                + "\"Action\":{\"tfFormat\":{\"stVal\":0},\"_otaVersion\":{\"stVal\":\"\"},\"_otaUpgrade\":{\"stVal\":0}}}";
    }

    /** A recording on the SD card; its bytes are MPEG-TS null packets, 8 a second. */
    public static final class Recording {
        public final long startTime;
        public final long endTime;
        public final String type;

        Recording(long startTime, long endTime, String type) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }

        public byte[] bytes() {
            return nullPackets((int) Math.max(1, (endTime - startTime) / 1000 * 8));
        }
    }

    /** A clip in the camera's cloud storage (seconds). */
    public static final class Clip {
        public final String alarmId;
        public final long startTime;
        public final long endTime;
        public final long alarmType;

        Clip(String alarmId, long startTime, long endTime, long alarmType) {
            this.alarmId = alarmId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.alarmType = alarmType;
        }
    }

    /** MPEG-TS null packets (PID 0x1FFF): a stream with nothing in it. */
    public static byte[] nullPackets(int count) {
        byte[] bytes = new byte[count * 188];
        Arrays.fill(bytes, (byte) 0xFF);
        for (int i = 0; i < count; i++) {
            bytes[i * 188] = 0x47;
            bytes[i * 188 + 1] = 0x1F;
            bytes[i * 188 + 3] = 0x10;
        }
        return bytes;
    }
}
