// Cloud stand-in: each device's events and the event calls (see CloudServer). The events' pictures
// and recordings are served from the storage host (CloudServer.folder): a small PNG per event, and
// for a recording an m3u8 playlist with one MPEG-TS segment.
package standin;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class EventApi {


    /** An event a camera reported: its time in seconds, its type, its picture and any recording. */
    public static final class CloudEvent {
        public long did;
        public long createDate;
        public int messType;
        public int recordType;
        public int recordLength;
        public String imgUrl;
        public String m3u8Url = "";
        /** Accounts that deleted the event from their own list. */
        final Set<Long> deletedBy = new HashSet<>();

        /** The event as the app's DeviceEvent reads it, for one account. */
        Map<String, Object> toDeviceEvent(long uid) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("uid", uid);
            event.put("did", did);
            event.put("createDate", createDate);
            event.put("messType", messType);
            event.put("recordType", recordType);
            event.put("recordLength", recordLength);
            event.put("imgUrl", imgUrl);
            event.put("m3u8Url", m3u8Url);
            return event;
        }

        String name() {
            return did + "_" + createDate;
        }
    }

    static final List<CloudEvent> events = new ArrayList<>();

    private EventApi() {
    }

    static void reset() {
        events.clear();
    }

    /**
     * Adds an event to a camera, as its upload would (for a test's own set-up). A recordLength above
     * zero gives the event a recording.
     */
    public static synchronized CloudEvent addEvent(DeviceApi.CloudDevice device, long createDate, int messType, int recordLength) {
        CloudEvent event = new CloudEvent();
        event.did = device.id;
        event.createDate = createDate;
        event.messType = messType;
        event.recordLength = recordLength;
        event.recordType = recordLength > 0 ? 1 : 0;
        String base = "http://" + CloudServer.HOST + ":" + CloudServer.STORAGE_PORT + "/event/" + event.name();
        event.imgUrl = base + ".png";
        if (recordLength > 0) {
            event.m3u8Url = base + ".m3u8";
        }
        events.add(event);
        return event;
    }

    private static boolean holds(UserApi.Account account, long did) {
        DeviceApi.CloudDevice device = DeviceApi.byId(did);
        return device != null && (device.ownerId == account.id || device.sharedWith.contains(account.id));
    }

    /** The account's events, filtered by device (-1 for all) and type (-1 for all), newest first. */
    private static List<CloudEvent> listed(UserApi.Account account, long did, int type) {
        List<CloudEvent> list = new ArrayList<>();
        for (CloudEvent event : events) {
            if ((did == -1 || event.did == did) && (type == -1 || event.messType == type)
                    && holds(account, event.did) && !event.deletedBy.contains(account.id)) {
                list.add(event);
            }
        }
        list.sort((a, b) -> Long.compare(b.createDate, a.createDate));
        return list;
    }

    static void register() {
        // One time (in seconds) for each day that has events.
        CloudServer.route("v1/event/dates", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Set<String> days = new LinkedHashSet<>();
            List<Long> dates = new ArrayList<>();
            for (CloudEvent event : listed(request.account, Long.parseLong(request.get("did")), Integer.parseInt(request.get("type")))) {
                if (days.add(day.format(event.createDate * 1000))) {
                    dates.add(event.createDate);
                }
            }
            return CloudServer.Reply.ok(dates);
        });
        // One page of the events between begin and end (seconds, both included).
        CloudServer.route("v1/event/list", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            long begin = Long.parseLong(request.get("begin"));
            long end = Long.parseLong(request.get("end"));
            int page = Integer.parseInt(request.get("page"));
            int count = Integer.parseInt(request.get("count"));
            List<Map<String, Object>> inRange = new ArrayList<>();
            for (CloudEvent event : listed(request.account, Long.parseLong(request.get("did")), Integer.parseInt(request.get("type")))) {
                if (event.createDate >= begin && event.createDate <= end) {
                    inRange.add(event.toDeviceEvent(request.account.id));
                }
            }
            int from = Math.min((page - 1) * count, inRange.size());
            return CloudServer.Reply.ok(inRange.subList(from, Math.min(from + count, inRange.size())));
        });
        // deleteStr: a JSON array of {uid, did, createDate}; each is dropped from that account's list.
        CloudServer.route("v1/event/delete", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            List<Map<String, Double>> keys = CloudServer.gson.fromJson((String) request.data().get("deleteStr"),
                    new TypeToken<List<Map<String, Double>>>() { }.getType());
            for (Map<String, Double> key : keys) {
                if (key.get("uid").longValue() != request.account.id) {
                    return CloudServer.Reply.error(-1);
                }
            }
            for (Map<String, Double> key : keys) {
                for (CloudEvent event : listed(request.account, key.get("did").longValue(), -1)) {
                    if (event.createDate == key.get("createDate").longValue()) {
                        event.deletedBy.add(request.account.id);
                    }
                }
            }
            return CloudServer.Reply.ok(null);
        });
        CloudServer.folder("/event/", EventApi::media);
    }

    private static byte[] media(String file) throws Exception {
        CloudEvent found = null;
        for (CloudEvent event : events) {
            if (file.startsWith(event.name() + ".") || file.startsWith(event.name() + "_")) {
                found = event;
            }
        }
        if (found != null && file.endsWith(".png")) {
            return picture(found);
        } else if (found != null && found.recordLength > 0 && file.endsWith(".m3u8")) {
            return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + found.recordLength + "\n#EXTINF:"
                    + found.recordLength + ".0,\nhttp://" + CloudServer.HOST + ":" + CloudServer.STORAGE_PORT + "/event/"
                    + found.name() + "_0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        } else if (found != null && found.recordLength > 0 && file.endsWith("_0.ts")) {
            return segment();
        }
        return null;
    }

    /** A 160x90 snapshot: a backdrop in the event type's colour with a lighter block in it. */
    private static byte[] picture(CloudEvent event) throws Exception {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(event.messType == 104 ? 0x3A6EA5 : event.messType == 100 ? 0x4E8A3E : 0x8A5A3E));
        g.fillRect(0, 0, 160, 90);
        g.setColor(new Color(0xE0E0E0));
        g.fillRect(60, 30, 40, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One MPEG-TS segment of null packets (188 bytes each, sync byte 0x47, PID 0x1FFF). */
    private static byte[] segment() {
        byte[] ts = new byte[188 * 8];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1F;
            ts[i + 2] = (byte) 0xFF;
            ts[i + 3] = 0x10;
        }
        return ts;
    }
}
