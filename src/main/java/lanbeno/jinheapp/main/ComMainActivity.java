/*
 * Opens the signed-in user's home screen: the User from the intent registers the video SDK and
 * logs the support chat in, then a radio group switches among three fragments tagged MASTER_TAB_0
 * to MASTER_TAB_2. Other screens and fragments reach the device tab through getDeviceFragment,
 * which depends on showTab having created tab 0. Two cloud calls, one for share invitations and
 * one for the push token, send their parameters through AesCipher.encryptUrl. They report back
 * through HttpSubscriber callbacks added to disposables, and the push-token answer fills
 * delayPattern.
 */
package lanbeno.jinheapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

import app.http.CloudApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.AesCipher;
import app.util.JsonUtils;

import lanbeno.jinheapp.main.databinding.MasterActBinding;
import lanbeno.jinheapp.main.device.fragment.DeviceFragment;
import lanbeno.jinheapp.main.event.fragment.EventFragment;
import lanbeno.jinheapp.main.my.activity.webview.WebShareEventsActivity;
import lanbeno.jinheapp.main.my.fragment.MyFragment;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.ShareMess;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

/**
 * The main screen: holds the signed-in user and hosts the device, event and my tabs. Each tab is
 * added on its first selection and then hidden and shown, so it keeps its state.
 */
public class ComMainActivity extends ComBindActivity<MasterActBinding> {

    protected User user;
    /**
     * -2 until the push-token upload answers with the account's push pattern.
     */
    private int delayPattern = -2;
    private DialogDes_1 shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent must carry EXTRA_USER: the SDK registration, the chat login and
        // openShareMessages all dereference user. It is set before super.onCreate runs.
        user = (User) getIntent().getSerializableExtra("EXTRA_USER");
        super.onCreate(savedInstanceState);
        // The P2P calls of every tab run under the account's access id and token.
        IoTVideoSdk.register(user.getTAccessId(), user.getTAccessToken());
        // The support chat signs in with the account too; the my tab offers it once it has.
        ChatClient.getInstance().login(String.valueOf(user.getId()), user.getToken(), new Callback() {
            // All three callbacks are empty: a failed login is neither retried nor reported here.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        // The checked button's position in the group becomes the tab index, so the group's
        // children must stay in the order device, event, my to match showTab's 0, 1, 2.
        binding.tabLayout.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // Checking the device button goes through the listener to showTab(0), which creates the
        // device fragment on its first selection.
        binding.tabLayout.check(R.id.rb_master_device);
        // A share push that started the app opens the share messages.
        if (getIntent().getBooleanExtra("EXTRA_START_ACT_EVENT", false)) {
            openShareMessages();
        }
    }

    /**
     * Visits all three tags in one transaction. A missing fragment is created only for the chosen
     * index, existing ones are shown or hidden, and tabs never chosen stay absent. E.g. index 2
     * with only tab 0 created hides tab 0, skips tab 1 and adds MyFragment under MASTER_TAB_2.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < 3; i++) {
            Fragment fragment = manager.findFragmentByTag("MASTER_TAB_" + i);
            if (fragment == null && i == index) {
                fragment = i == 0 ? new DeviceFragment() : (i == 1 ? new EventFragment() : new MyFragment());
                transaction.add(R.id.fl_master, fragment, "MASTER_TAB_" + i);
            } else if (fragment != null) {
                if (i == index) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // commitNow applies the transaction at once, so selectDeviceTab can call getDeviceFragment
        // right after checking the button and find the fragment.
        transaction.commitNow();
    }

    private DeviceFragment getDeviceFragment() {
        // Null until tab 0 has been shown once; callers such as getDeviceList and
        // notifyDeviceFragment dereference it directly.
        return (DeviceFragment) getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-device screen closes with 2 once a camera is bound: reload the list.
        if (requestCode == 1 && resultCode == 2) {
            getDeviceFragment().showPage(true, 0);
        }
    }

    @Override
    public String getPageName() {
        return "ComMainAct";
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act;
    }

    /**
     * Not getUser(): Context already has a getUser() that answers a UserHandle.
     */
    public User getMainUser() {
        return user;
    }

    public ArrayList<UserDevice> getDeviceList() {
        // Delegates to the device fragment's list, so tab 0 must already exist.
        return getDeviceFragment().getUserDevices();
    }

    public int getTabPointVisibility() {
        return binding.tabPoint.getVisibility();
    }

    public int getDelayPattern() {
        // Stays -2 until uploadPushToken gets a parseable answer with code 0.
        return delayPattern;
    }

    public void updateUnreadBadge(boolean show) {
        // GONE rather than INVISIBLE, so getTabPointVisibility reports View.GONE when no badge
        // shows.
        binding.tabPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A paid cloud plan extends the device's cloud end time in the list.
     */
    public void notifyDeviceFragment(String tencentId) {
        getDeviceFragment().renewCloud(tencentId);
    }

    /**
     * After a share is accepted: back on the device tab, the list reloads on the shared page.
     */
    public void selectDeviceTab() {
        binding.tabLayout.check(R.id.rb_master_device);
        getDeviceFragment().showPage(true, 1);
    }

    /**
     * Asks for the share invitations of the given type (0: still unanswered). When there are any,
     * a dialog offers the messages page, where each is accepted or refused.
     */
    public void requestShareMess(long uid, int type) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, false) {
            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                // A non-zero code or empty data ends the call silently.
                if (body.code != 0 || TextUtils.isEmpty(body.data)) {
                    return;
                }
                List<ShareMess> messes = JsonUtils.fromJsonList(body.data, ShareMess.class);
                if (messes != null && messes.size() > 0) {
                    // Only the first invitation is named in the dialog; the others are reached
                    // from the messages page it opens.
                    ShareMess mess = messes.get(0);
                    // Kept in a field so the confirm listener can dismiss it before opening the
                    // messages.
                    shareDialog = new DialogDes_1(getString(R.string.share_invite_des, mess.hostUname, mess.devName), null, true);
                    shareDialog.setConfirmText(getString(R.string.ok));
                    shareDialog.setClickListeners(null, v -> {
                        shareDialog.dismiss();
                        openShareMessages();
                    });
                    shareDialog.show(getSupportFragmentManager(), ComMainActivity.class.getName());
                }
            }

            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        disposables.add(subscriber);
        // uid, type and the fixed "1" each pass through AesCipher.encryptUrl before the request is
        // built.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getShareMessages(
                AesCipher.encryptUrl(String.valueOf(uid)), AesCipher.encryptUrl(String.valueOf(type)), AesCipher.encryptUrl("1")), subscriber, 1);
    }

    private void openShareMessages() {
        Intent intent = new Intent(this, WebShareEventsActivity.class);
        intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.messages));
        // The messages page is a local asset; the user id goes along as EXTRA_USER_ID.
        intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/message.html");
        intent.putExtra("EXTRA_USER_ID", user.getId());
        startActivity(intent);
    }

    /**
     * Registers the push token, e.g. {"umeng":"abc"}, with the account. The answer carries the
     * account's push pattern.
     */
    public void uploadPushToken(String token) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, false) {
            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                // Only a code 0 answer that parses into a User updates delayPattern; anything else
                // leaves the last value in place.
                if (body.code == 0) {
                    User account = JsonUtils.fromJson(body.data, User.class);
                    if (account != null) {
                        delayPattern = account.getDelayPattern();
                    }
                }
            }

            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        disposables.add(subscriber);
        // Both the user id and the token JSON are encrypted with AesCipher.encryptUrl.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().uploadPushToken(
                AesCipher.encryptUrl(String.valueOf(user.getId())), AesCipher.encryptUrl(token)), subscriber, 1);
    }
}
