/*
 * Room entity for the device table, also passed around through Java serialization. Private fields
 * are stored columns reached through plain getters and setters. Public fields marked @Ignore ride
 * along in memory and serialization but are not written to the table.
 */
package dalralia.jinhe.data.data;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "device")
public class Device implements Serializable{
    /**
     * No autoGenerate, so the caller must set id before inserting.
     */
    @PrimaryKey()
    private long id;
    private String devName;
    private String devType;
    private long nid;
    private int role;
    private long lastCloudEndTime;
    private String tid;
    /**
     * Starts as an empty string rather than null, so a fresh Device reads back non-null unless
     * setIccid(null) is called.
     */
    private String iccid = "";

    @Ignore
    public String devToken;
    /**
     * Starts at -1 rather than 0 until assigned.
     */
    @Ignore
    public int isCellular = -1;
    @Ignore
    public int freeCloud;

    public String getDevName() {
        return devName;
    }

    public String getDevType() {
        return devType;
    }

    public String getIccid() {
        return iccid;
    }

    public long getId() {
        return id;
    }

    public long getLastCloudEndTime() {
        return lastCloudEndTime;
    }

    public long getNid() {
        return nid;
    }

    public int getRole() {
        return role;
    }

    public String getTid() {
        return tid;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastCloudEndTime(long lastCloudEndTime) {
        this.lastCloudEndTime = lastCloudEndTime;
    }

    public void setNid(long nid) {
        this.nid = nid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
