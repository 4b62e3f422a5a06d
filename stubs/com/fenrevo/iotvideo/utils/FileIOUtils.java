// Stand-in for the IoT video SDK's file helper (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

public final class FileIOUtils {

    private FileIOUtils() {
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readFile2BytesByStream(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromBytesByStream(String path, byte[] data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 0 when the file can't be read.
     */
    public static long getCRC32(String path) {
        byte[] data = readFile2BytesByStream(path);
        if (data == null) {
            return 0;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }

    /**
     * -1 when there is no such file.
     */
    public static long fileLength(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }
}
