/*
 * Downloads recorded playback video in two independent ways. downloadM3u8 fetches an m3u8 playlist
 * over HTTP(S), saves every .ts segment into a temp folder under the media directory, appends them
 * into one .ts file, converts that to a .ts.mp4 with FFmpegVideoUtils and registers the result
 * with MediaScanner. downloadPlaybackFile keeps one PlaybackFileDownloader per device ID plus a
 * per-device queue of DownloadObserver keyed by start time. The downloader's listener appends
 * received bytes to the current observer's temp file, moves it into place when its length matches
 * the file head's total size, notifies the observer, then starts the oldest queued start time.
 * Both maps are created lazily on the first downloadPlaybackFile call.
 */
package app.playback;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jeffmony.ffmpeglib.FFmpegVideoUtils;
import com.fenrevo.iotvideo.IPlaybackDownloadListener;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackFileDownloader;
import com.fenrevo.iotvideo.messagemgr.DownloadFileHead;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.util.Logger;
import app.util.MediaScanner;

import app.download.DownloadObserver;
import app.download.M3u8Playlist;

/** 回放录像下载器*/
public class PlaybackDownloader {

    /**
     * The single shared object handed out by getInstance.
     */
    private static PlaybackDownloader instance;
    /**
     * One PlaybackFileDownloader per device ID; it is created and given its listener on the first
     * downloadPlaybackFile call for that ID, then reused for every later request.
     */
    private HashMap<String, PlaybackFileDownloader> downloaders;
    /**
     * Pending requests per device ID, keyed by start time; insertion order makes the first entry
     * the oldest request, which the listener starts next, and the entry being downloaded stays
     * until onSuccess or onFailure removes it.
     */
    private HashMap<String, LinkedHashMap<Long, DownloadObserver>> observers;

    /**
     * Reads the playlist and splits the final URL into a host and a relative path that
     * downloadM3u8 uses to resolve relative segment names; returns null for any response other
     * than 200 or on an IOException.
     */
    private M3u8Playlist parseM3u8(String url) {
        try {
            URL url1 = new URL(url);
            String path;
            String host = "";
            HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
            if (httpURLConnection instanceof HttpsURLConnection) {
                configureSsl((HttpsURLConnection) httpURLConnection);
            }
            httpURLConnection.setConnectTimeout(6 * 1000);
            httpURLConnection.setReadTimeout(10 * 1000);
            // Any other status code falls through to the null return.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Read after the response code, so the URL reflects any redirect the connection
                // followed and segments resolve against where the playlist was actually served
                // from.
                String finalUrl = httpURLConnection.getURL().toString();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                // Drops the playlist file name. Example: ".../x/y/index.m3u8" becomes ".../x/y".
                path = finalUrl.substring(0, finalUrl.lastIndexOf("/"));
                if (path.contains(".com/")) {
                    host = path.substring(0, path.indexOf(".com/") + 4);
                } else if (path.contains(".cn/")) {
                    host = path.substring(0, path.indexOf(".cn/") + 3);
                } else {
                    // With no ".com/" or ".cn/" the whole directory plus "/" is the host and the
                    // replace leaves an empty path, so downloadM3u8 tries each relative segment
                    // exactly once.
                    host = path + "/";
                    path = host;
                }
                path = path.replace(host, "");
                M3u8Playlist m3u8Playlist = new M3u8Playlist();
                m3u8Playlist.path = path;
                m3u8Playlist.host = host;

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // 跳过注释行和非ts分片行
                    if (line.startsWith("#") || line.lastIndexOf(".ts") == -1) {
                        continue;
                    }
                    // Each remaining line is stored as written, whether a relative name or an
                    // absolute URL.
                    m3u8Playlist.addSegment(new M3u8Playlist.Segment(line));
                }
                bufferedReader.close();
                httpURLConnection.disconnect();
                return m3u8Playlist;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static PlaybackDownloader getInstance() {
        if (instance == null) {
            synchronized (PlaybackDownloader.class) {
                if (instance == null) {
                    instance = new PlaybackDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Fails before opening anything if the list is empty or any entry is missing or not a regular
     * file. Otherwise it appends the segments in list order into mergeFile, converts that to
     * resultFile, and returns true only when the conversion reports 1.
     */
    private boolean mergeTsFiles(ArrayList<File> listFiles, String mergeFile, String resultFile) {
        if (listFiles == null || listFiles.size() < 1) {
            return false;
        }
        for (int i = 0; i < listFiles.size(); i++) {
            File file = listFiles.get(i);//找到文件目录下的文件
            if (!(file.exists() && file.isFile())) {//判断文件是否存在且为文件
                return false;//如果文件不存在或不是文件则返回false
            }
        }
        // 输出流
        FileOutputStream writeStream = null;
        // 输入流
        ArrayList<FileInputStream> streams = new ArrayList<>();
        FileInputStream stream;
        ArrayList<FileChannel> channels = new ArrayList<>();
        FileChannel channel;
        File resultF = new File(mergeFile);
        try {
            // Opened in append mode, so any bytes already in mergeFile stay ahead of the new
            // segments.
            writeStream = new FileOutputStream(resultF, true);
            FileChannel writeChannel = writeStream.getChannel();
            long position = 0;
            for (int i = 0; i < listFiles.size(); i++) {
                File sourceFile = listFiles.get(i);//找到文件目录下的文件
                stream = new FileInputStream(sourceFile);
                streams.add(stream);
                channel = stream.getChannel();
                channels.add(channel);
                // Writes at the current end of the output. Example: after a 1000-byte first
                // segment, an 800-byte second one lands at position 1000.
                position = writeChannel.size();
                writeChannel.transferFrom(channel, position, channel.size());
                stream.close();
                channel.close();
                // Closed streams leave the lists, so the finally block only closes what an
                // exception left open.
                streams.remove(stream);
                channels.remove(channel);
            }
            writeChannel.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            try {
                if (writeStream != null) {
                    writeStream.close();
                }
                for (FileInputStream stream1 : streams) {
                    stream1.close();
                }
                for (FileChannel writeChannel1 : channels) {
                    writeChannel1.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        Logger.debug(PlaybackDownloader.class.getName(), "合并完成");
        try {
            // A return value of 1 counts as success; any other value makes the method return
            // false.
            int transformVideo = FFmpegVideoUtils.transformVideo(mergeFile, resultFile);
            Logger.debug(PlaybackDownloader.class.getName(), " transformVideo result : " + transformVideo);
            // The intermediate merged .ts is removed whether or not the conversion succeeded; only
            // resultFile remains.
            resultF.delete();
            return (transformVideo == 1);
        } catch (Exception exception) {
            exception.printStackTrace();
            resultF.delete();
            return false;
        }
    }

    /**
     * 使用系统默认的证书校验设置SSL
     * @param httpsURLConnection
     */
    private void configureSsl(HttpsURLConnection httpsURLConnection) {
        // Passing null key managers, trust managers and random source makes the TLS context use
        // the platform defaults; if the context cannot be created, the connection keeps its
        // existing socket factory.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            if (null != sslContext) {
                sslContext.init(null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(sslContext == null) return;

        httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * Each argument may be null; they close in the order input, writer, connection, and an
     * IOException from one skips the rest.
     */
    private void closeStreams(FileOutputStream writer, InputStream input, HttpURLConnection httpURLConnection) {
        try {
            if (input != null) {
                input.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 下载m3u8
     */
    public String downloadM3u8(String url, long deviceID, long startTime, long endTime) {
        // Returns the path of the finished .ts.mp4, or "" for an empty URL, an unreadable
        // playlist, any failed segment or a failed merge or conversion.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String mediaDir = MediaScanner.getMediaDir();
        M3u8Playlist m3u8Playlist = parseM3u8(url);
        if (m3u8Playlist == null) return "";
        ArrayList<File> listFiles = new ArrayList<>();
        // Segments are staged in "<mediaDir>/m3u8_temp", created here if absent.
        File tsFileTemp = new File(String.format(Locale.ENGLISH, "%s%sm3u8_temp", mediaDir, File.separator));
        if (!tsFileTemp.exists()) {
            tsFileTemp.mkdirs();
        }
        // Counts segments whose body was fully written; merging happens only if it reaches the
        // segment count.
        int downSuccess = 0;
        for (int i = 0; i < m3u8Playlist.segments.size(); i++) {
            // The name "<deviceID>_<start>_<end>_<index>" keeps different ranges apart and keeps
            // order by index; the file is listed even before it is downloaded, so later cleanup
            // covers it.
            File tsFile = new File(String.format(Locale.ENGLISH, "%s%sm3u8_temp%s%d_%d_%d_%d", mediaDir, File.separator, File.separator, deviceID, startTime, endTime, i));
            listFiles.add(tsFile);
            HttpURLConnection httpURLConnection = null;
            InputStream input = null;
            FileOutputStream writer = null;
            try {
                // Retry prefix starts as the bare host, while replace holds the path pieces not
                // yet appended to it.
                StringBuilder path = new StringBuilder(m3u8Playlist.host);
                String replace = m3u8Playlist.path;
                // 请求失败时把路径逐段补到前缀上再重试
                while (true) {
                    URL url1;
                    M3u8Playlist.Segment segment = m3u8Playlist.segments.get(i);
                    // Absolute segment URLs are used unchanged, so any retries request the same
                    // URL again.
                    if (segment.url.contains("https://")) {
                        url1 = new URL(segment.url);
                    }else if (segment.url.contains("http://")) {
                        url1 = new URL(segment.url);
                    } else {
                        // Relative names are appended to the current prefix. Example, path "/x/y":
                        // successive attempts use host+seg, host+"/"+seg, host+"/x/"+seg and
                        // host+"/x/y"+seg.
                        url1 = new URL(path + segment.url);
                    }
                    httpURLConnection = (HttpURLConnection) url1.openConnection();
                    if (httpURLConnection instanceof HttpsURLConnection) {
                        configureSsl((HttpsURLConnection) httpURLConnection);
                    }
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(60000);
                    // Only a 200 response writes the file; any other code moves on to the next
                    // prefix.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        input = httpURLConnection.getInputStream();
                        writer = new FileOutputStream(tsFile);
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = input.read(buf)) != -1) {
                            writer.write(buf, 0, len);
                        }
                        // Counted only after the whole body has been copied to tsFile.
                        downSuccess++;
                        break;
                    }
                    // Once every path piece has been tried, the segment is given up and the outer
                    // loop moves to the next one.
                    if (TextUtils.isEmpty(replace)) {
                        break;
                    }
                    // Takes the path piece up to and including the next "/", or the last remaining
                    // piece, and appends it to the prefix for the next attempt.
                    if (replace.contains("/")) {
                        String pre = replace.substring(0, replace.indexOf("/") + 1);
                        path.append(pre);
                        replace = replace.substring(pre.length());
                    } else {
                        path.append(replace);
                        replace = "";
                    }
                    // The failed connection is closed before the next attempt; the finally block
                    // closes whichever one is open last.
                    closeStreams(null, null, httpURLConnection);
                }
            } catch (Exception e) {
                // An exception abandons only this segment; it stays uncounted, so the method later
                // returns "".
                e.printStackTrace();
            } finally {
                closeStreams(writer, input, httpURLConnection);
            }
        }
        // A single missing segment fails the whole download before any merge is attempted.
        if (downSuccess < m3u8Playlist.segments.size()) return "";

        Logger.debug(PlaybackDownloader.class.getName(), "m3u8文件下载完成");
        // Example: device 7, start 100, end 200 gives "<mediaDir>/7_100_200.ts" for the merge and
        // "<mediaDir>/7_100_200.ts.mp4" for the result.
        String tsFilePath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d.ts", mediaDir, File.separator, deviceID, startTime, endTime);
        String resultFile = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", mediaDir, File.separator, deviceID, startTime, endTime, ".ts.mp4");
        boolean mergeFile = mergeTsFiles(listFiles, tsFilePath, resultFile);
        // Temp segments are deleted whether the merge succeeded or not.
        for (int i = listFiles.size() - 1; i >= 0; i--) {
            File tsFile1 = listFiles.get(i);
            if (tsFile1.exists()) {
                tsFile1.delete();
            }
        }
        if (mergeFile) {
            // Only a successful result is handed to the media scanner.
            MediaScanner.scanFile(resultFile);
        }
        return mergeFile ? resultFile : "";
    }

    /**
     * Queues the observer under its device and start time, and starts the device's downloader only
     * when it is neither downloading nor preparing; otherwise the listener starts the request
     * after the current one ends. A repeated start time replaces the earlier observer for that
     * key.
     */
    public void downloadPlaybackFile(String deviceID, long startTime, DownloadObserver observer) {
        if (downloaders == null) {
            downloaders = new HashMap<>();
        }
        PlaybackFileDownloader fileDownloader = downloaders.get(deviceID);
        if (fileDownloader == null) {
            fileDownloader = new PlaybackFileDownloader();
            fileDownloader.initDownloader(deviceID, (byte) 0);
            // A separate local for the anonymous listener to capture, because fileDownloader is
            // reassigned above.
            PlaybackFileDownloader activeDownloader = fileDownloader;
            fileDownloader.setDownloadListener(new IPlaybackDownloadListener() {
                @Override
                public void onSuccess() {
                    // The device ID and start time reported by the downloader identify which
                    // queued observer the finished file belongs to.
                    LinkedHashMap<Long, DownloadObserver> linkedMap = observers.get(activeDownloader.getDeviceId());
                    Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess linkedMap is null : " + (linkedMap == null));
                    if (linkedMap != null) {
                        // Removed before the next request is picked, so the finished start time is
                        // not started again.
                        DownloadObserver downloadObserver = linkedMap.remove(activeDownloader.getDownloadFileStartTime());
                        Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess observer is null : " + (downloadObserver == null));
                        if (downloadObserver != null) {
                            boolean isMove = false;
                            long fileLength = FileUtils.getLength(downloadObserver.getTempFile());
                            Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess length : " + fileLength + " , FileTotalSize : " + activeDownloader.getFileHeadInfo().getFileTotalSize());
                            // The temp file is moved to the target only when its size equals the
                            // total size from the file head; otherwise the observer receives
                            // false.
                            if (fileLength == activeDownloader.getFileHeadInfo().getFileTotalSize()) {
                                isMove = FileUtils.move(downloadObserver.getTempFile(), downloadObserver.getTargetFile());
                                Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess isMove : " + isMove);
                                if (isMove) {
                                    MediaScanner.scanFile(downloadObserver.getTargetFile().getAbsolutePath());
                                }
                            }
                            // The temp file is deleted in every case, including after a size
                            // mismatch.
                            FileUtils.delete(downloadObserver.getTempFile());
                            Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess isDisposed : " + downloadObserver.isDisposed());
                            // A disposed observer gets no callback, but a complete file is still
                            // moved and scanned.
                            if (!downloadObserver.isDisposed()) {
                                downloadObserver.onNext(isMove);
                            }
                        }
                        // Continues with the oldest remaining request, so one device downloads its
                        // queue one file at a time.
                        if (linkedMap.size() > 0) {
                            DownloadObserver observer1 = linkedMap.entrySet().iterator().next().getValue();
                            activeDownloader.downloadPlaybackFile(observer1.getStartTime(), 0);
                        }
                    }
                }

                @Override
                public void onReceiveFileData(byte[] bytes) {
                    LinkedHashMap<Long, DownloadObserver> linkedMap = observers.get(activeDownloader.getDeviceId());
                    Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onReceiveFileData linkedMap is null : " + (linkedMap == null));
                    if (linkedMap != null) {
                        // Uses get rather than remove because more chunks for the same file may
                        // follow; each chunk is appended to the temp file.
                        DownloadObserver downloadObserver = linkedMap.get(activeDownloader.getDownloadFileStartTime());
                        Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onReceiveFileData observer is null : " + (downloadObserver == null));
                        if (downloadObserver != null) {
                            boolean ret = FileIOUtils.writeFileFromBytesByStream(downloadObserver.getTempFile(), bytes, true);
                            Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onReceiveFileData ret : " + ret);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    LinkedHashMap<Long, DownloadObserver> linkedMap = observers.get(activeDownloader.getDeviceId());
                    Logger.error(PlaybackDownloader.class.getName(), " fileDownloader onFailure i : " + errorCode + " , s : " + message + ",  linkedMap is null : " + (linkedMap == null));
                    if (linkedMap != null) {
                        // On failure the request leaves the queue and its partial temp file is
                        // deleted.
                        DownloadObserver downloadObserver = linkedMap.remove(activeDownloader.getDownloadFileStartTime());
                        Logger.error(PlaybackDownloader.class.getName(), " fileDownloader onFailure observer is null : " + (downloadObserver == null));
                        if (downloadObserver != null) {
                            FileUtils.delete(downloadObserver.getTempFile());
                            Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onSuccess isDisposed : " + downloadObserver.isDisposed());
                            // The Throwable message carries the error code and the downloader's
                            // message.
                            if (!downloadObserver.isDisposed()) downloadObserver.onError(new Throwable("i : " + errorCode + " , s : " + message));
                        }
                        if (linkedMap.size() > 0) {
                            DownloadObserver observer1 = linkedMap.entrySet().iterator().next().getValue();
                            // A failure does not stop the queue; the next oldest request starts.
                            activeDownloader.downloadPlaybackFile(observer1.getStartTime(), 0);
                        }
                    }
                }

                @Override
                public void onPrepared(DownloadFileHead downloadFileHead) {
                    // Only logged; the total size used by onSuccess is read later from
                    // getFileHeadInfo.
                    Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onPrepared ：" + downloadFileHead.toString());
                }

                @Override
                public void onPause() {
                    Logger.debug(PlaybackDownloader.class.getName(), " fileDownloader onPause ");
                }
            });
            // Registered once, so later calls for this device reuse the same downloader and
            // listener.
            downloaders.put(deviceID, fileDownloader);
        }

        Logger.debug(PlaybackDownloader.class.getName(), " downSDVideo tid ：" + deviceID + " , startTime : " + startTime + " , DownloadState : " + fileDownloader.getDownloadState());

        if (observers == null) {
            observers = new HashMap<>();
        }
        LinkedHashMap<Long, DownloadObserver> linkedMap = observers.get(deviceID);
        if (linkedMap == null) {
            linkedMap = new LinkedHashMap<>();
            observers.put(deviceID, linkedMap);
        }
        linkedMap.put(startTime, observer);
        // Starting again while a download is active or preparing would interrupt the file the
        // listener is tracking, so such requests only wait in the queue.
        if (fileDownloader.getDownloadState() != PlaybackFileDownloader.DOWNLOAD_STATE_DOWNLOADING && fileDownloader.getDownloadState() != PlaybackFileDownloader.DOWNLOAD_STATE_PREPARING) {
            fileDownloader.downloadPlaybackFile(startTime, 0);
        }
    }

}
