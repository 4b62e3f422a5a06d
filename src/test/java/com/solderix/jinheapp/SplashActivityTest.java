/*
 * Checks which activity SplashActivity starts, using CloudServer and the app's Room user table.
 * setUp empties the table and polls getSingleUser until its error callback fires, taken as proof
 * that no user is stored. store inserts a user and polls until getSingleUser succeeds. startSplash
 * builds the splash screen and polls the application's queue of started activities until an Intent
 * appears, which the tests then inspect.
 */
package com.solderix.jinheapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.CloudApiClient;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import lanbeno.jinheapp.login.activity.RegisterActivity;
import lanbeno.jinheapp.main.MainActivity;
import standin.CloudServer;
import standin.UserApi;

/** The start: the splash screen opens log-in or, for a stored user whose token holds, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        CloudApiClient.getInstance().setSecondDomain("");
        // Room is one database for the whole run: no user is stored at first.
        UtilMyRoom.instance().delAllUser();
        boolean[] empty = {false};
        Await.until(() -> {
            // A new query is issued on every poll, and only its error callback sets the flag, so
            // the wait ends once a query finds no user.
            UtilMyRoom.instance().getSingleUser(user -> { }, error -> empty[0] = true);
            return empty[0];
        });
    }

    private static Intent startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = {null};
        // getNextStartedActivity removes the Intent from the queue, so it is saved in next[0]
        // inside the condition itself.
        Await.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void store(User user) {
        UtilMyRoom.instance().insertUser(user);
        boolean[] stored = {false};
        Await.until(() -> {
            UtilMyRoom.instance().getSingleUser(u -> stored[0] = true, error -> { });
            return stored[0];
        });
    }

    @Test
    public void withNoStoredUserTheLogInScreenOpens() {
        assertEquals(RegisterActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void aStoredUserWhoseTokenHoldsOpensTheMainScreen() {
        // The account is created on CloudServer, so its token is one the server issues; the main
        // screen must receive a User whose id equals the account's id.
        UserApi.Account account = UserApi.addAccount("13900000000", "", "password1");
        User user = new User();
        user.setPhone(account.phone);
        user.setToken(account.token);
        store(user);

        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.id, ((User) next.getSerializableExtra("EXTRA_USER")).getId());
    }

    @Test
    public void aStoredUserWhoseTokenIsRefusedGoesToLogIn() {
        User user = new User();
        user.setPhone("13900000001");
        // CloudServer never issued this token, so the check is refused; the log-in Intent must
        // also carry FLAG_ACTIVITY_CLEAR_TASK.
        user.setToken("expired");
        store(user);

        Intent next = startSplash();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
