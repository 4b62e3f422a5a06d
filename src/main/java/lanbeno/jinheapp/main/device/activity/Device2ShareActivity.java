/*
 * Sends a device share request for the account typed in. onCreate reads the user id, device id and
 * device name from the intent. The share button's click validates the trimmed account before
 * shareDevice posts the encrypted ids and account through CloudApiClient. The response code picks
 * the toast, and only success closes the screen.
 */
package lanbeno.jinheapp.main.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.CloudApiClient;

import app.util.AesCipher;
import app.util.ToastHelper2;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentShareBinding;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;

/**
 * Shares one of the owner's devices: the account named by phone number or e-mail gets an
 * invitation, which it accepts or refuses on its messages page.
 */
public class Device2ShareActivity extends ComBindActivity<MasterActEquipmentShareBinding> {

    /**
     * Both ids default to 0 when the intent lacks them, and 0 is then sent as is.
     */
    private long userId;
    private long deviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.id.toolbar, true);
        userId = getIntent().getLongExtra("EXTRA_USER_ID", 0);
        deviceId = getIntent().getLongExtra("EXTRA_DEVICE_ID", 0);
        binding.tvShareDevice.setText(getIntent().getStringExtra("EXTRA_DEVICE_NAME"));
        setClickListeners(binding.btnShare);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnShare) {
            // Trimmed, so an account of only spaces counts as empty and is refused with the hint.
            String account = binding.etShareAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastHelper2.show(getString(R.string.share_hint));
            } else {
                shareDevice(account);
            }
        }
    }

    private void shareDevice(String account) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                // super.onNext runs first; after it, code -401 ends here with no toast and the
                // screen stays open.
                if (body.code == -401) {
                    return;
                }
                if (body.code == 0) {
                    ToastHelper2.show(getString(R.string.share_success));
                    finish();
                } else if (body.code == -4035) {
                    ToastHelper2.show(getString(R.string.http_code_4035));
                } else if (body.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                } else {
                    // Every other code, including any not listed, shows the generic failure
                    // message and keeps the screen open for another try.
                    ToastHelper2.show(getString(R.string.share_faled));
                }
            }
        };
        // Kept in the activity's disposables with its other subscriptions.
        disposables.add(subscriber);
        // User id, device id and account each go through AesCipher.encryptUrl separately; the ids
        // are first turned into decimal strings, so device 42 is sent as the encryption of "42".
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().shareDevice(
                AesCipher.encryptUrl(String.valueOf(userId)), AesCipher.encryptUrl(String.valueOf(deviceId)),
                AesCipher.encryptUrl(account)), subscriber, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_equipment_share;
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one after a successful share, slides the screen out to the
        // right.
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }
}
