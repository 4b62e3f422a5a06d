/*
 * Changes an account's password through UserPassActivity, started the way the my tab's entry
 * starts it: a User holding only id and phone, and the jump extra "UpdateUserPass".
 * enterCodeAndPassword requests a code, types the sent one or a given one, confirms, then fills
 * both password fields and confirms again on the next page. Whether the change took is read from
 * the server-side account's password.
 */
package lanbeno.jinheapp.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.http.CloudApiClient;
import dalralia.jinhe.data.data.User;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.my.activity.UserPassActivity;
import standin.CloudServer;
import standin.UserApi;

/** Changing the password by a code sent to the account (UserVerifyCodeFragment, then UserPassFragment). */
@RunWith(RobolectricTestRunner.class)
public class UserPassTest {

    private UserApi.Account account;
    private UserPassActivity activity;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        // The account starts with "oldpass12", which the wrong-code test expects to stay.
        account = UserApi.addAccount("13800000001", "", "oldpass12");
        CloudApiClient.getInstance().setToken(account.token);
        User user = new User();
        user.setId(account.id);
        user.setPhone(account.phone);
        // As the my tab's "change password" entry starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPassActivity.class)
                .putExtra("EXTRA_USER", user)
                .putExtra("USERVERIFYCODEFRAGMENT_JUMP", "UpdateUserPass");
        // setup() resumes the activity so the code page's views exist for the helper.
        activity = Robolectric.buildActivity(UserPassActivity.class, intent).setup().get();
    }

    private void enterCodeAndPassword(String code, String password) {
        activity.findViewById(R.id.tv_resend).performClick();
        Await.until(() -> UserApi.sentCode(account.phone) != null);
        ((TextView) activity.findViewById(R.id.verify_code)).setText(code == null ? UserApi.sentCode(account.phone) : code);
        activity.findViewById(R.id.btn_confirm).performClick();
        // Lets the code page hand over to the password page before its fields are looked up.
        settle();
        ((EditText) activity.findViewById(R.id.et_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.et_pass_confirm)).setText(password);
        // Both fields hold the same password, so only the code can make the change fail.
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String toast() {
        settle();
        Toast toast = ShadowToast.getLatestToast();
        // The message is read from the toast's own view at tv_toast; null when no toast has shown
        // yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    @Test
    public void theSentCodeChangesThePassword() {
        enterCodeAndPassword(null, "newpass12");
        // The activity closes itself after a successful change.
        Await.until(activity::isFinishing);
        assertEquals("newpass12", account.password);
    }

    @Test
    public void aWrongCodeKeepsThePassword() {
        enterCodeAndPassword("000000", "newpass12");
        // Polls until the latest toast shows the http_code_4012_13 message, since the answer comes
        // back after the tap.
        Await.until(() -> activity.getString(R.string.http_code_4012_13).equals(toast()));
        assertEquals("oldpass12", account.password);
        assertFalse(activity.isFinishing());
    }
}
