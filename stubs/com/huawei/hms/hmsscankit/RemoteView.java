// Stand-in for the HMS scan kit's RemoteView (not served), the live camera scan: the phone's
// camera is a device, so this view shows no preview and finds no code; only the light switches.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {

    private boolean lightOn;

    private RemoteView(Activity activity) {
        super(activity);
    }

    /**
     * The callback is dropped, so onResult is never called, where HMS passes it the codes the
     * camera finds.
     */
    public void setOnResultCallback(OnResultCallback callback) {
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /**
     * Only flips the flag; no torch turns on, unlike HMS.
     */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public void pauseContinuouslyScan() {
    }

    public void resumeContinuouslyScan() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
