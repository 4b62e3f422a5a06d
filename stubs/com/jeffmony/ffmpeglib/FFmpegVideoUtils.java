// Stand-in for the FFmpeg library's video tool (com.jeffmony.ffmpeglib, native, not served).
package com.jeffmony.ffmpeglib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the FFmpeg library's video tool (native, not served). transformVideo remuxes a
 * transport stream into an MP4 file; here the stream is copied to the output unchanged, so the
 * output holds the same media the input did.
 */
public class FFmpegVideoUtils {

    /**
     * Returns 1 when the output was written, -1 otherwise.
     */
    public static int transformVideo(String inputPath, String outputPath) {
        try {
            Files.copy(new File(inputPath).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 1;
        } catch (IOException e) {
            return -1;
        }
    }
}
