/*
 * Serializable link between a user and a device, optionally carrying the full Device and User
 * objects. It also holds live status values.
 */
package dalralia.jinhe.data.data;

import java.io.Serializable;

public class UserDevice implements Serializable{
    public long uid;
    public long did;
    public long id;
    public Device device;
    public User user;
    public int role;

    /**
     * The status fields start at -1 rather than 0 until they are set.
     */
    public int online = -1;
    public int batteryStatus = -1;
    public float power = -1;
}
