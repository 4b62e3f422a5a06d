/*
 * Renames a device. The save button's click takes the trimmed name and sends it with the device
 * id, both encrypted, through CloudApiClient. On code 0 it returns the name to the caller and
 * closes.
 */
package lanbeno.jinheapp.main.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.CloudApiClient;
import app.util.AesCipher;
import app.util.ToastHelper2;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentNameBinding;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;

/**
 * Renames a device on the server. The caller passes the device id as EXTRA_ALBUM_DATA and gets the
 * new name back as EXTRA_DEVICE_NAME with result code 2.
 */
public class DeviceNicknameActivity extends ComBindActivity<MasterActEquipmentNameBinding> {

    private long deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.master_act_equipment_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.id.toolbar, true);
        // The id arrives under EXTRA_ALBUM_DATA, not a device key; if it is missing, it is 0.
        deviceId = getIntent().getLongExtra("EXTRA_ALBUM_DATA", 0);
        binding.btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A blank name sends nothing.
        String devName = binding.etName.getText().toString().trim();
        if (TextUtils.isEmpty(devName)) {
            return;
        }
        HttpSubscriber<String> httpSubscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                // After super.onNext, -401 returns with no toast and no result set.
                if (stringHttpBody.code == -401) return;
                if (stringHttpBody.code != 0) {
                    // Any other nonzero code shows one generic message and leaves the screen open
                    // with the typed name.
                    ToastHelper2.show(getString(R.string.http_code_other_1));
                    return;
                }
                Intent intent = new Intent();
                // The trimmed name, the same string that was sent.
                intent.putExtra("EXTRA_DEVICE_NAME", devName);
                // Result code 2, not RESULT_OK, so the caller must match 2 to read
                // EXTRA_DEVICE_NAME.
                setResult(2, intent);
                finish();
            }
        };
        disposables.add(httpSubscriber);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().updateDeviceName(
                AesCipher.encryptUrl(String.valueOf(deviceId)), AesCipher.encryptUrl(devName)), httpSubscriber, 1);
    }

    @Override
    public void finish() {
        super.finish();
        // Slides out to the right on every finish, including after a save.
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }
}
