/*
 * Plain record tying an id and account to a server domain.
 */
package dalralia.jinhe.data.data;

public class Region {
    public long id;
    public String account;
    public String serverDomain;
}
