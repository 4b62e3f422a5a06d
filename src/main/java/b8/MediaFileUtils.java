/*
 * Prepares album data: loadSections filters, sorts and groups files into header and item entries
 * off the main thread, and formatDuration turns a millisecond string into clock text.
 */
package b8;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.util.ThreadPools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import lanbeno.jinheapp.phonealbum.data.DataAlbum;
import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;

/**
 * 相册文件
 */
public class MediaFileUtils {

    /**
     * Lists the user's files ("<userId>_...<suffix>") in dir, newest first, under one header per
     * day of their last change. The result arrives on the main thread.
     */
    public static Observable<ArrayList<DataAlbumSection>> loadSections(String suffix, String dir, long userId) {
        return Observable.fromCallable(() -> {
            ArrayList<DataAlbumSection> sections = new ArrayList<>();
            // The underscore keeps ids apart: for userId 42, "42_a.mp4" matches but "420_a.mp4"
            // does not.
            File[] files = new File(dir).listFiles((d, name) -> name.endsWith(suffix) && name.startsWith(userId + "_"));
            // listFiles gives null when dir is missing, is not a directory or cannot be read,
            // which yields an empty list.
            if (files == null) {
                return sections;
            }
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            // A fresh formatter per call, since SimpleDateFormat is not thread-safe; it uses the
            // device's default time zone, so day headers follow local time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String lastDate = null;
            for (File file : files) {
                DataAlbum album = new DataAlbum(file.getAbsolutePath());
                String date = format.format(new Date(file.lastModified()));
                // Files are sorted newest first, so a day's files are adjacent and each day gets
                // one header, built from its newest file, before its items.
                if (!date.equals(lastDate)) {
                    sections.add(new DataAlbumSection(true, album, date));
                    lastDate = date;
                }
                sections.add(new DataAlbumSection(false, album, date));
            }
            return sections;
        }).subscribeOn(Schedulers.from(ThreadPools.getCachedPool()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Milliseconds as text ("65000") to "01:05", or "1:01:05" from an hour on.
     */
    public static String formatDuration(String millis) {
        // Whole seconds, truncated; a non-numeric string throws NumberFormatException. Example:
        // "59999" gives 59 seconds and "00:59".
        long seconds = Long.parseLong(millis) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
