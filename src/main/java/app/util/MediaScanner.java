/*
 * Picks a media directory for saved files and asks the system media scanner to index new files, so
 * they show up in gallery apps.
 */
package app.util;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import dalralia.jinhe.tool.R;

public class MediaScanner {

    /**
     * Starts from a fixed default path, then prefers the first external media dir whose path
     * contains "media/<package name>". The folder name is the app name with its spaces removed,
     * and the folder is created if it does not exist.
     */
    public static String getMediaDir() {
        String folderName = Utils.getApp().getString(R.string.app_name).replace(" ", "");//去掉空格
        String path = String.format("/storage/emulated/0/Android/media/%s/%s", Utils.getApp().getApplicationContext().getPackageName(), folderName);
        File[] mediaDirs = Utils.getApp().getApplicationContext().getExternalMediaDirs();
        for (File dir : mediaDirs) {
            String mediaPath = dir.getAbsolutePath();
            if (mediaPath.contains(String.format("media/%s", Utils.getApp().getApplicationContext().getPackageName()))) {
                path = String.format("%s%s%s", mediaPath, File.separator, folderName);
                break;
            }
        }
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * Uses only the URI the scanner reported; filePath is not read.
     */
    private static void sendScanBroadcast(String filePath, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        Utils.getApp().sendBroadcast(mediaScanIntent);
    }

    /**
     * 扫描指定文件，刷新图库
     *
     * @param filePath
     */
    public static void scanFile(String filePath) {
        try {
            //异步回调
            MediaScannerConnection.scanFile(Utils.getApp(), new String[]{filePath}, null, (path, uri) -> sendScanBroadcast(path, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the scan above fails, because each request has its own try block;
        // this one broadcasts the file URI directly.
        try {
            Utils.getApp().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
