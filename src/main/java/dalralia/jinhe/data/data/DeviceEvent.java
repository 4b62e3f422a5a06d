/*
 * Serializable record of one device event, with ids, record data, media links and a creation time.
 */
package dalralia.jinhe.data.data;

import java.io.Serializable;

public class DeviceEvent implements Serializable {
    public long did;
    public long uid;
    public int recordLength;
    public int messType;
    public String m3u8Url;
    public int recordType;
    public String imgUrl;
    public long createDate;
}
