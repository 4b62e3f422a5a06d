/*
 * Exercises ResUploadUtils.uploadResFileToServer through one SubscriberListener whose callbacks
 * record into the started, reply and failure fields. A path to a file that does not exist must
 * return null and never call onStart. A real file written to the app's cache directory must call
 * onStart before the method returns. It must later deliver a reply with code 0 and a data.url
 * containing /upload/.
 */
package com.fenrevo.iotvideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.google.gson.JsonObject;
import com.solderix.jinheapp.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResUploadUtilsTest {

    /**
     * Written by the listener callbacks and read only after Await.until has seen reply or failure
     * become non-null.
     */
    private JsonObject reply;
    private Throwable failure;
    private boolean started;

    private final SubscriberListener listener = new SubscriberListener() {
        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(JsonObject response) {
            reply = response;
        }

        @Override
        public void onFail(Throwable e) {
            failure = e;
        }
    };

    @Test
    public void aFileIsUploadedAndReportedAndAMissingOneIsNotStarted() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        assertNull(ResUploadUtils.uploadResFileToServer(1, new File(dir, "missing.log").getPath(), listener));
        assertFalse(started);

        File log = new File(dir, "device.log");
        Files.write(log.toPath(), "camera log".getBytes());
        ResUploadUtils.uploadResFileToServer(1, log.getPath(), listener);
        assertTrue(started);
        // Waiting for either field lets a failed upload end the wait at once instead of running
        // into Await's 15 s limit.
        Await.until(() -> reply != null || failure != null);

        // The cloud answers the report only for an upload of the reported size and checksum.
        assertNull(failure);
        assertEquals(0, reply.get("code").getAsInt());
        assertTrue(reply.getAsJsonObject("data").get("url").getAsString().contains("/upload/"));
    }
}
