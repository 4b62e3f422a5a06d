/*
 * Plain holder for one app version entry: names, platform, upgrade text, and mall and force flags.
 */
package dalralia.jinhe.data.data;

public class AppVerion {

    public long id;
    public String appName;
    public String appVersion;
    public String mobPlatform;
    public String upgradeInfo;
    public boolean showMall;
    public boolean verForce;
}
