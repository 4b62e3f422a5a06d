/*
 * Checks the decoding and rendering glue under Robolectric. It covers the MediaCodec audio
 * decoder's send and receive cycle, and MediaCodecPlayer giving its decoders to the player only
 * once the TextureView surface is available. It also covers the IPC video view running a render
 * thread between surface creation and destruction.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVData;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.IIoTVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DecodeAndRenderTest {

    @Test
    public void theAudioDecoderDecodesAPacketAndReportsOnceAndWithoutACodecRefuses() {
        // Registers a fake AAC decoder with 64-byte buffers whose codec copies input to output
        // unchanged.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        MediaCodecAudioDecoder decoder = new MediaCodecAudioDecoder();
        List<Integer> results = new ArrayList<>();
        decoder.setCodecListener((code, msg) -> results.add(code));
        AVData frame = new AVData();
        frame.data = ByteBuffer.allocate(64);
        AVData packet = new AVData();
        packet.data = ByteBuffer.wrap(new byte[]{1, 2, 3, 4});
        packet.size = 4;
        packet.pts = 1000;
        // Before init there is no codec: sending returns -1 and receiving returns -11.
        assertEquals(-1, decoder.send_packet(packet));
        assertEquals(-11, decoder.receive_frame(frame));

        decoder.init(new AVHeader());
        assertEquals(0, decoder.send_packet(packet));
        // frame.size is set to 64 before each receive; after a successful receive it holds the 4
        // bytes decoded.
        frame.size = 64;
        // The first output is the codec's format change, which carries no frame.
        assertEquals(-11, decoder.receive_frame(frame));
        assertEquals(0, decoder.receive_frame(frame));
        assertEquals(4, frame.size);
        // The packet's pts of 1000 is carried over to the frame.
        assertEquals(1000, frame.pts);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOf(frame.data.array(), 4));
        // Rewinding lets the same four bytes be read again as a second packet.
        packet.data.rewind();
        decoder.send_packet(packet);
        frame.size = 64;
        // The second frame comes straight back, since the format change was reported only once.
        assertEquals(0, decoder.receive_frame(frame));
        // The codec listener heard a single 0 across both frames.
        assertEquals(List.of(0), results);
        decoder.release();
    }

    @Test
    public void theMediaCodecPlayerHandsDecodersToThePlayerOnceTheSurfaceExists() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each call's method name and first argument.
        IIoTVideoPlayer player = (IIoTVideoPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IIoTVideoPlayer.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + "," + args[0]);
                    return null;
                });
        // A plain View is refused, while the TextureView below is accepted.
        assertThrows(IllegalArgumentException.class, () -> new MediaCodecPlayer(context, new View(context), player));

        TextureView view = new TextureView(context);
        new MediaCodecPlayer(context, view, player).init();
        // init only sets an option; no decoder has been handed over yet.
        assertEquals(List.of("setOption,use_async_media_codec"), calls);
        // Fires the listener that MediaCodecPlayer put on the view, as if the surface had
        // appeared; the video decoder is set before the audio one.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        assertTrue(calls.get(1).startsWith("setVideoDecoder,"));
        assertTrue(calls.get(2).startsWith("setAudioDecoder,"));
    }

    @Test
    public void theIpcRendererRunsItsRenderThreadWhileTheSurfaceLives() throws Exception {
        IoTIPCVideoView view = new IoTIPCVideoView();
        // The surface consumer is itself the render thread.
        Thread renderThread = (Thread) view.getSurfaceConsumer();
        view.getSurfaceConsumer().onSurfaceCreated(new Surface(new SurfaceTexture(0)));
        assertTrue(renderThread.isAlive());
        view.getSurfaceConsumer().onSurfaceDestroy();
        // join is capped at two seconds, so a thread that never stops fails the test instead of
        // hanging it.
        renderThread.join(2000);
        assertFalse(renderThread.isAlive());

        view.mVideoRenderer = null;
        // With the renderer cleared, the view has no surface consumer.
        assertNull(view.getSurfaceConsumer());
    }
}
