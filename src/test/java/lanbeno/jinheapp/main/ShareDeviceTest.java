/*
 * Drives Device2ShareActivity under Robolectric against CloudServer, then checks the outcome with
 * CloudApiService calls made straight from the test. setUp seeds two accounts and one camera owned
 * by the first. shareWith opens the share page as the owner and submits an account. The shared API
 * client's token must be the owner's while the activity sends its request, and is switched to the
 * guest's before any guest-side call. Every request argument goes through enc first.
 */
package lanbeno.jinheapp.main;

import static com.solderix.jinheapp.Await.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.http.CloudApiClient;
import app.http.CloudApiService;
import app.util.AesCipher;
import app.util.JsonUtils;
import dalralia.jinhe.data.data.ShareMess;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.device.activity.Device2ShareActivity;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/** Sharing a device from its row: the invitation, and the guest's list once it is accepted. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceTest {

    private CloudApiService api;
    private UserApi.Account owner;
    private UserApi.Account guest;
    private DeviceApi.CloudDevice camera;

    @Before
    public void setUp() {
        // The server is reset on every run, so the message and device lists asserted below start
        // empty.
        CloudServer.start();
        CloudServer.reset();
        api = CloudApiClient.getInstance().getApiService();
        owner = UserApi.addAccount("13800000001", "", "password1");
        guest = UserApi.addAccount("13800000002", "", "password2");
        camera = DeviceApi.addDevice(owner.id, "TID0001", 1, "J1C1", "Door");
    }

    /**
     * Every argument, numbers included, is turned into its string form and then encrypted with
     * AesCipher.encryptUrl, which is the form the service methods take.
     */
    static String enc(Object value) {
        return AesCipher.encryptUrl(String.valueOf(value));
    }

    private Device2ShareActivity shareWith(String account) {
        // The activity's share request uses whatever token the shared client holds, so the owner's
        // token is set before the activity is built.
        CloudApiClient.getInstance().setToken(owner.token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Device2ShareActivity.class)
                .putExtra("EXTRA_USER_ID", owner.id)
                .putExtra("EXTRA_DEVICE_ID", camera.id)
                .putExtra("EXTRA_DEVICE_NAME", camera.devName);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the account field is filled and the share button is clicked.
        Device2ShareActivity activity = Robolectric.buildActivity(Device2ShareActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_share_account)).setText(account);
        activity.findViewById(R.id.btn_share).performClick();
        return activity;
    }

    @Test
    public void acceptedInvitationAddsTheDeviceToTheGuestsList() {
        Device2ShareActivity activity = shareWith(guest.phone);
        // The page finishing is taken as the sign that the invitation was sent.
        Await.until(activity::isFinishing);

        // The guest's unanswered invitations, as the main screen asks for them, then accepted as
        // the messages page does (action 1).
        CloudApiClient.getInstance().setToken(guest.token);
        List<ShareMess> messes = JsonUtils.fromJsonList(call(api.getShareMessages(enc(guest.id), enc(0), enc(1))).data, ShareMess.class);
        ShareMess mess = messes.get(0);
        assertEquals(camera.id, mess.did);
        // Code 0 means the reply was accepted; the message's own ids are sent back unchanged,
        // encrypted like every other argument.
        assertEquals(0, call(api.handleShareMessage(enc(mess.id), enc(mess.shareUid), enc(mess.hostUid), enc(mess.did), enc(1))).code);

        List<UserDevice> devices = JsonUtils.fromJsonList(call(api.queryUserDeviceList(enc(guest.id))).data, UserDevice.class);
        assertEquals(1, devices.size());
        // After acceptance, the guest's list holds the camera with role 1 under the owner's name
        // "Door", and the pending list has come back as "[]".
        assertEquals(1, devices.get(0).role);
        assertEquals("Door", devices.get(0).device.getDevName());
        assertTrue(call(api.getShareMessages(enc(guest.id), enc(0), enc(1))).data.equals("[]"));
    }

    @Test
    public void unknownAccountGetsNoInvitation() {
        Device2ShareActivity activity = shareWith("13899999999");
        // An unknown account ends in a toast rather than a finish. The toast uses a custom view,
        // so its text is read from tv_toast.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast);
        assertEquals(activity.getString(R.string.http_code_4035), toast.getText().toString());
        CloudApiClient.getInstance().setToken(owner.token);
        // The owner's message list stays "[]", so no invitation was stored for the unknown number.
        assertEquals("[]", call(api.getShareMessages(enc(owner.id), enc(1), enc(10))).data);
        // The page stays open, so the account can be corrected and sent again.
        assertFalse(activity.isFinishing());
    }
}
