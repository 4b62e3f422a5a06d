/*
 * Contract for a surface that draws video: it takes size, aspect and rotation hints and reports
 * surface lifecycle to registered callbacks. Each callback receives a RenderHolder, which links
 * the surface back to its view and binds an IMediaPlayer to it.
 */
package dalralia.jinhe.ijk.media;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderView {

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Sample aspect ratio given as numerator and denominator.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    View getView();

    boolean isValid();

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    interface RenderCallback {

        void onSurfaceCreated(@NonNull RenderHolder holder);

        void onSurfaceChanged(@NonNull RenderHolder holder, int format, int width, int height);

        void onSurfaceSizeChanged(@NonNull RenderHolder holder, int width, int height);
    }

    interface RenderHolder {
        @NonNull
        RenderView getRenderView();

        /**
         * Attaches the player so its output goes to this holder's surface.
         */
        void bindPlayer(IMediaPlayer mp);
    }

}
