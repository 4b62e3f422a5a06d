/*
 * Plain order record; the string fields start empty rather than null, and the rest default to
 * zero.
 */
package dalralia.jinhe.data.data;

public class Order {
    public String csContent = "";
    public int status;
    public long did;
    public String payPrice = "";
    public long id;
    public long accessId;
    public long tStartTime;
    public long tEndTime;
    public String tServiceId = "";
    public long nPayTime;
    public long uid;
    public String tid;
}
