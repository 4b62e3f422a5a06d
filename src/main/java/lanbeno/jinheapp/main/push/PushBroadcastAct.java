/*
 * A short-lived activity that relays the extras of the intent that launched it as a broadcast with
 * the push receiver action, then finishes at once, so PushBroadcast does the actual routing.
 */
package lanbeno.jinheapp.main.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;

public class PushBroadcastAct extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        Intent receiver = new Intent();
        receiver.setAction("lanbeno.jinheapp.main.broadcast.push.receiver");
        // From API 26 on, the broadcast names PushBroadcast explicitly so that a manifest-declared
        // receiver still gets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            receiver.setComponent(new ComponentName(Utils.getApp().getApplicationContext().getPackageName(),
                    "lanbeno.jinheapp.main.push.PushBroadcast"));
        }
        // All launch extras, including EXTRA_TYPE_PUSH, are forwarded so the receiver sees the
        // same payload.
        receiver.putExtras(extras);
        this.sendBroadcast(receiver);
        // Finishing right after the send means this activity shows no screen of its own.
        this.finish();
    }
}
