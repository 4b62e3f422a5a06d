/*
 * Holds state that other code reads through the Application: mainProcessName and getDeviceToken
 * return whatever the setters stored, or null before they run.
 */
package dalralia.jinhe.com;

import android.app.Application;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.vas.VasMgr;

/**
 * Application base: sets up what the rest of the app reads from its start, and keeps the package
 * name of the main process and the push device token.
 */
public class ComApp extends Application {

    private String appPackageName;
    private String deviceToken;

    /**
     * Called first in onCreate, before any helper reads Utils.getApp().
     */
    protected void initCommon(boolean isMainProcess) {
        Utils.init(this);
        // Every process gets Utils, but the video SDK and VasMgr start only when the caller
        // reports the main process, so other processes skip them.
        if (isMainProcess) {
            IoTVideoSdk.init(this);
            VasMgr.init();
        }
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Asks the system on every call rather than caching the name; comparing it with
     * mainProcessName tells whether this is the main process.
     */
    public String currentProcessName() {
        return ProcessUtils.getCurrentProcessName();
    }

    public String mainProcessName() {
        return appPackageName;
    }
}
