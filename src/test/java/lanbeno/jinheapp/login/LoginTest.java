/*
 * Robolectric tests drive RegisterActivity's screens with clicks and typed text, then check the
 * outcome in UserApi's accounts, PrefsHelper keys, the Room user, the latest toast and the
 * activities started. Each test restarts and resets CloudServer, and most call start, which writes
 * POLICY_CHECK before building the activity. Work is posted and finished asynchronously, so
 * helpers first advance the main looper with settle and use Await.until to poll for results.
 * screen both settles and asserts which navigation page is current before handing back its
 * binding. openCodeScreen and loginWithCode chain the e-mail code path that several tests share.
 */
package lanbeno.jinheapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.http.CloudApiClient;
import app.util.PrefsHelper;
import dalralia.jinhe.com.ComBindFragment;
import io.reactivex.plugins.RxJavaPlugins;
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import lanbeno.jinheapp.login.activity.RegisterActivity;
import lanbeno.jinheapp.login.fragment.RegisterSmsCodeFragment;
import lanbeno.jinheapp.login.fragment.RegisterSmsFragment;
import lanbeno.jinheapp.login.fragment.RegisterWithPassFragment;
import lanbeno.jinheapp.login.fragment.UserPassFragment;
import lanbeno.jinheapp.main.MainActivity;
import lib.camera.register.R;
import lib.camera.register.databinding.RegisterFragPassUserBinding;
import lib.camera.register.databinding.RegisterFragSmsBinding;
import lib.camera.register.databinding.RegisterFragSmsCodeBinding;
import lib.camera.register.databinding.RegisterFragWithPassBinding;
import standin.CloudServer;
import standin.UserApi;

/** Sign-up and log-in from RegisterActivity against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set by start, or built directly by the test that re-creates the activity.
     */
    private RegisterActivity activity;
    /** Errors out of Rx callbacks: opening "/master/MasterAct" fails while MainActivity is out of this build. */
    private final List<Throwable> rxErrors = new ArrayList<>();

    @Before
    public void setUp() {
        CloudServer.start();
        // Reset after start so a test sees no account, code or session from an earlier one;
        // rejectedPolicyKeepsTheLoginClosed relies on this when it expects no account.
        CloudServer.reset();
        // An Rx error that no subscriber takes is added to rxErrors instead of going to RxJava's
        // default handler, which would throw it on the current thread.
        RxJavaPlugins.setErrorHandler(rxErrors::add);
    }

    /** Whether a success path went on to open the main screen (route /master/MasterAct) with the user. */
    private boolean openedMain() {
        settle();
        // getNextStartedActivity removes each intent it returns, so the loop consumes every start
        // since the last check and returns true at the first MainActivity intent that carries a
        // User.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getSerializableExtra("EXTRA_USER") instanceof User) {
                return true;
            }
        }
        return false;
    }

    private void start(boolean policyChecked) {
        // Written before the activity is built, since the policy tests show it reads the flag on
        // creation to decide whether to ask for the policy.
        PrefsHelper.putBoolean("POLICY_CHECK", policyChecked);
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        settle();
    }

    private static void settle() {
        // Moves the paused main looper's clock 500 ms ahead and runs everything due by then; tasks
        // delayed further stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @SuppressWarnings("unchecked")
    private <B> B screen(Class<? extends ComBindFragment<?>> type) {
        settle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_register);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Fails the test when navigation has not reached the expected page.
        assertEquals(type, shown.getClass());
        // The cast is unchecked: B must be the binding class of the asserted fragment, or the
        // caller's assignment throws ClassCastException.
        return (B) ((ComBindFragment<?>) shown).getBinding();
    }

    private static String toast() {
        settle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text comes from the tv_toast view of the
        // toast's custom layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    private static User savedUser(String token) {
        AtomicReference<User> user = new AtomicReference<>();
        Await.until(() -> {
            // The user is saved asynchronously, so the query is repeated until it yields one with
            // the expected token; the empty error callback lets a failed query simply be retried.
            UtilMyRoom.instance().getSingleUser(user::set, e -> { });
            return user.get() != null && token.equals(user.get().getToken());
        });
        return user.get();
    }

    /** The code screen for an e-mail account, its code sent by the stand-in. */
    private RegisterFragSmsCodeBinding openCodeScreen(String email) {
        RegisterFragWithPassBinding pass = screen(RegisterWithPassFragment.class);
        pass.tvSmsRegister.performClick();
        RegisterFragSmsBinding sms = screen(RegisterSmsFragment.class);
        sms.b.setText(email);
        sms.a.performClick();
        RegisterFragSmsCodeBinding code = screen(RegisterSmsCodeFragment.class);
        // Waits for the resend button c to turn disabled, which happens while its countdown runs
        // after a send.
        Await.until(() -> !code.c.isEnabled());
        return code;
    }

    private void loginWithCode(RegisterFragSmsCodeBinding code, String account) {
        // UserApi.sentCode gives the code CloudServer issued to the account, so this types the
        // right code.
        code.f.setText(UserApi.sentCode(account));
        code.a.performClick();
        // Log-in counts as done once a token is stored under SHARE_TOKEN_USER.
        Await.until(() -> !PrefsHelper.getString2("SHARE_TOKEN_USER", "").isEmpty());
    }

    @Test
    public void firstStartAsksForThePolicyAndItsPagesOpen() throws Exception {
        // The phone is turned while the policy is asked: it is asked again.
        PrefsHelper.putBoolean("POLICY_CHECK", false);
        // recreate destroys and rebuilds the set-up activity, as a rotation does, so the dialog
        // found below is the one shown afterwards.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().recreate().get();
        settle();
        // The policy dialog is tagged with the activity's class name.
        DialogConfirm policy = (DialogConfirm) activity.getSupportFragmentManager().findFragmentByTag(RegisterActivity.class.getName());
        // The first clickable span in the message is taken as the terms link.
        TextView message = policy.getView().findViewById(dalralia.jinhe.com.R.id.tv_confirm_message);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/html/termsofservice-en.html", page.getStringExtra("EXTRA_ATC_WEB_URL"));
        // AssetManager.open throws if the page is not packaged, which fails the test; the stream
        // is closed at once.
        activity.getAssets().open("html/termsofservice-en.html").close();
        ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class, page).setup().get();
        // The WebView must have loaded exactly the URL passed in EXTRA_ATC_WEB_URL.
        assertEquals(page.getStringExtra("EXTRA_ATC_WEB_URL"), shadowOf(web.<WebView>findViewById(dalralia.jinhe.com.R.id.web_view)).getLastLoadedUrl());

        policy.getView().findViewById(dalralia.jinhe.com.R.id.tv_confirm_ok).performClick();
        settle();
        assertTrue(activity.isPolicyChecked());
        assertFalse(policy.isAdded());
    }

    @Test
    public void rejectedPolicyKeepsTheLoginClosed() {
        start(false);
        DialogConfirm policy = (DialogConfirm) activity.getSupportFragmentManager().findFragmentByTag(RegisterActivity.class.getName());
        // Cancelling leaves POLICY_CHECK false, so the log-in below only shows the policy message
        // and no account is created.
        policy.getView().findViewById(dalralia.jinhe.com.R.id.tv_confirm_cancel).performClick();
        RegisterFragWithPassBinding pass = screen(RegisterWithPassFragment.class);
        pass.etAccount.setText("anna@example.com");
        pass.etPassword.setText("password1");
        pass.btnRegister.performClick();
        assertEquals(activity.getString(R.string.login_policy_des), toast());
        assertFalse(PrefsHelper.getBoolean2("POLICY_CHECK", false));
        assertNull(UserApi.find("anna@example.com"));
    }

    @Test
    public void countryPickerSwitchesToPhoneLogin() {
        start(true);
        RegisterFragWithPassBinding pass = screen(RegisterWithPassFragment.class);
        assertEquals("United States", pass.tvCountry.getText().toString());
        pass.tvCountry.performClick();
        settle();
        ViewGroup countries = activity.getCountryDialog().getView().findViewById(R.id.country_list);
        RecyclerView list = (RecyclerView) countries.getChildAt(0);
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // The letter bar (16 dp a letter) jumps to the third group, "C".
        float y = 16 * activity.getResources().getDisplayMetrics().density * 2.5f;
        countries.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        View china = null;
        // Only rows laid out on screen are children; if China is not among them, china stays null
        // and performClick ends the test with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_country_name);
            if (name.getText().toString().equals("China")) {
                china = list.getChildAt(i);
            }
        }
        china.performClick();
        settle();
        assertEquals("China", pass.tvCountry.getText().toString());
        // Picking China switches the account field's hint to the phone-number one.
        assertEquals(activity.getString(R.string.register_phone_hint), pass.etAccount.getHint().toString());

        pass.tvSmsRegister.performClick();
        RegisterFragSmsBinding sms = screen(RegisterSmsFragment.class);
        sms.b.setText("13800001234");
        sms.a.performClick();
        screen(RegisterSmsCodeFragment.class);
        // A code recorded for the number shows that the SMS request reached the server.
        Await.until(() -> UserApi.sentCode("13800001234") != null);
    }

    @Test
    public void passwordLoginRegistersANewAccountAndSavesTheUser() {
        start(true);
        RegisterFragWithPassBinding pass = screen(RegisterWithPassFragment.class);
        pass.etAccount.setText("anna@example.com");
        pass.etPassword.setText("password1");
        pass.btnRegister.performClick();
        Await.until(() -> UserApi.find("anna@example.com") != null);
        UserApi.Account account = UserApi.find("anna@example.com");
        assertEquals("password1", account.password);
        User user = savedUser(account.token);
        assertEquals("anna@example.com", user.getEmail());
        assertEquals(account.token, PrefsHelper.getString2("SHARE_TOKEN_USER", ""));
        assertEquals(CloudServer.HOST, PrefsHelper.getString2("SHARE_DOMAIN_USERanna@example.com", ""));
        assertTrue(PrefsHelper.getBoolean2("POLICY_CHECK", false));
        assertTrue(openedMain());
    }

    @Test
    public void passwordLoginRefusesShortAndWrongPasswords() {
        // An account with no phone number, this e-mail and password1, so the log-in below is not a
        // sign-up.
        UserApi.addAccount("", "anna@example.com", "password1");
        start(true);
        RegisterFragWithPassBinding pass = screen(RegisterWithPassFragment.class);
        // The button is disabled while both fields are empty.
        assertFalse(pass.btnRegister.isEnabled());
        pass.etAccount.setText("anna@example.com");
        // Five characters, below the eight required; the toast is read right after settle without
        // any wait, so this check runs on the device.
        pass.etPassword.setText("short");
        pass.btnRegister.performClick();
        assertEquals(activity.getString(R.string.change_pass_least_8), toast());

        pass.etPassword.setText("password2");
        pass.btnRegister.performClick();
        // A wrong password is answered with the http_code_4019 message, and no token is stored.
        Await.until(() -> activity.getString(R.string.http_code_4019).equals(toast()));
        assertEquals("", PrefsHelper.getString2("SHARE_TOKEN_USER", ""));
    }

    @Test
    public void codeIsSentOnceAMinuteAndAWrongCodeIsRefused() {
        start(true);
        RegisterFragSmsCodeBinding code = openCodeScreen("bob@example.com");
        String sent = UserApi.sentCode("bob@example.com");
        assertNotNull(sent);
        // The resend button counts down from 120 seconds.
        assertEquals(activity.getString(R.string.register_verify_resend_des_1, 120), code.c.getText().toString());

        // Picks a code that surely differs from the sent one: 654321 when the sent code is 123456,
        // otherwise 123456.
        code.f.setText(sent.equals("123456") ? "654321" : "123456");
        code.a.performClick();
        Await.until(() -> activity.getString(R.string.http_code_4012_13).equals(toast()));
        // A wrong attempt leaves the sent code unchanged.
        assertEquals(sent, UserApi.sentCode("bob@example.com"));

        activity.onBackPressed();
        RegisterFragSmsBinding sms = screen(RegisterSmsFragment.class);
        // Sending again before the wait is over is refused with the http_code_4039 message, the
        // resend button is enabled again, and the code stays the same.
        sms.a.performClick();
        RegisterFragSmsCodeBinding again = screen(RegisterSmsCodeFragment.class);
        Await.until(() -> again.c.isEnabled() && activity.getString(R.string.http_code_4039).equals(toast()));
        assertEquals(sent, UserApi.sentCode("bob@example.com"));
    }

    @Test
    public void codeLoginOfANewUserAsksForAPassword() {
        start(true);
        loginWithCode(openCodeScreen("bob@example.com"), "bob@example.com");
        RegisterFragPassUserBinding pass = screen(UserPassFragment.class);
        UserApi.Account account = UserApi.find("bob@example.com");
        assertEquals("bob@example.com", savedUser(account.token).getEmail());
        assertEquals(account.token, PrefsHelper.getString2("SHARE_TOKEN_USER", ""));

        // Seven characters fail the length rule before the two fields are compared.
        pass.etPassword.setText("1234567");
        pass.etConfirmPassword.setText("1234567");
        pass.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.change_pass_least_8), toast());
        pass.etConfirmPassword.setText("password2");
        pass.etPassword.setText("password1");
        pass.btnConfirm.performClick();
        assertEquals(activity.getString(R.string.change_pass_double_dont_match), toast());

        pass.etConfirmPassword.setText("password1");
        pass.btnConfirm.performClick();
        // account is the record UserApi.find returned, and the wait polls its password until the
        // new one is set.
        Await.until(() -> account.password.equals("password1"));
        assertEquals(activity.getString(R.string.register_set_pass_success), toast());
        assertTrue(openedMain());
    }

    @Test
    public void codeLoginOfAUserWithAPasswordOpensTheMainScreen() {
        UserApi.Account account = UserApi.addAccount("", "bob@example.com", "password1");
        start(true);
        loginWithCode(openCodeScreen("bob@example.com"), "bob@example.com");
        assertTrue(openedMain());
        assertEquals("bob@example.com", savedUser(account.token).getEmail());
        // After log-in the API client's second domain is the server's host.
        assertEquals(CloudServer.HOST, CloudApiClient.getInstance().getSecondDomain());
    }

    @Test
    public void expiredSessionSendsTheUserBackToLogIn() {
        start(true);
        loginWithCode(openCodeScreen("bob@example.com"), "bob@example.com");
        RegisterFragPassUserBinding pass = screen(UserPassFragment.class);
        // Resetting the server after log-in drops the session, so the password request below is
        // answered with 401.
        CloudServer.reset();
        pass.etPassword.setText("password1");
        pass.etConfirmPassword.setText("password1");
        pass.btnConfirm.performClick();
        // With the default x an absent key keeps the wait going; it ends only once the token is
        // written back as an empty string.
        Await.until(() -> PrefsHelper.getString2("SHARE_TOKEN_USER", "x").isEmpty());
        Intent login = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, so the log-in screen opens in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(activity.getString(dalralia.jinhe.com.R.string.http_code_401), toast());
    }
}
