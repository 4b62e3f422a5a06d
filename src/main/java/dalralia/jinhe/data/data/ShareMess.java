/*
 * Plain record of one device share between a host user and another user.
 */
package dalralia.jinhe.data.data;

public class ShareMess {

    public long id;
    public long hostUid;
    public String hostUname;
    public long shareUid;
    public String shareUname;
    public long did;
    public String devName;
    public long createDate;
    public int shareStatus;
}
