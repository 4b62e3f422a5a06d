/*
 * Sets up process-wide services at application start: shared base setup, push registration and
 * crash capture. onCreate first runs initCommon, sets the package name and pre-initialises push.
 * It registers for push only once the stored POLICY_CHECK flag is true, installs crash handlers
 * only in the main process, and calls super.onCreate last. Java, native and ANR crashes all go to
 * one callback that logs the event and relaunches the app.
 */
package com.solderix.jinheapp;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.umeng.message.IUmengRegisterCallback;

import java.io.File;

import push.UmengHelper;

import dalralia.jinhe.com.ComApp;

import app.util.AppPaths;
import app.util.Logger;
import app.util.PrefsHelper;

import xcrash.ICrashCallback;
import xcrash.XCrash;

public class App extends ComApp {

    private void initCrashReporter() {
        // Crash logs go to a crash subfolder of AppPaths.logDir, which is created here if absent
        // so the handlers have a directory to write into.
        String logPath = String.format("%s%scrash", AppPaths.logDir, File.separator);
        FileUtils.createOrExistsDir(logPath);

        ICrashCallback callback = (logPath1, emergency) -> logCrashEvent(logPath1, emergency);
        XCrash.InitParameters params = new XCrash.InitParameters();
        params.setJavaCallback(callback);
        params.setNativeCallback(callback);
        params.setAnrCallback(callback);
        params.setLogDir(logPath);
        params.enableJavaCrashHandler();
        params.enableNativeCrashHandler();
        params.enableAnrCrashHandler();
        XCrash.init(this, params);
    }

    private static void logCrashEvent(String logPath, String emergency) throws Exception {
        Log.e(App.class.getName(), String.format(" logPath1 : %s , emergency : %s", logPath, emergency));
        AppUtils.relaunchApp(true);
    }

    @Override
    public void onCreate() {
        initCommon(ProcessUtils.isMainProcess());
        setAppPackageName("com.solderix.jinheapp");
        UmengHelper.preInit(getApplicationContext());

        //友盟消息
        boolean policyAccepted = PrefsHelper.getBoolean2("POLICY_CHECK", false);
        if (policyAccepted) {
            UmengHelper.init(getApplicationContext(), new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String s) {
                    // The device token is handed to the base class and also saved under
                    // UMENG_TOKEN.
                    setDeviceToken(s);
                    PrefsHelper.putString("UMENG_TOKEN",s);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Logger.error(App.class.getName(), String.format("umeng init fail s \uff1a%s , s1 : %s", s, s1));
                }
            });
        }

        if (currentProcessName().equals(mainProcessName())) {
            initCrashReporter();
        }
        super.onCreate();

    }
}
