package lanbeno.jinheapp.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalralia.jinhe.data.data.User;
import router.RouteHelper;

@RunWith(RobolectricTestRunner.class)
public class KefuActivityTest {

    @Test
    public void theChatSignsInAndShowsASentText() {
        User user = new User();
        user.setId(1001);
        user.setToken("token1001");
        RouteHelper.build("/kefu/KefuActivity", true)
                .withSerializable("EXTRA_USER", user)
                .withSerializable("EXTRA_KEFU_QUEUENAME", "acme-kefu")
                .withSerializable("EXTRA_KEFU_IDENTITY", "")
                .withSerializable("EXTRA_USER_DEVICE", null)
                .navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        KefuActivity activity = Robolectric.buildActivity(KefuActivity.class, started).setup().get();
        assertTrue(ChatClient.getInstance().isLoggedInBefore());

        EaseChatInputMenu inputMenu = activity.findViewById(R.id.input_menu);
        ((EditText) inputMenu.getChildAt(0)).setText("The camera does not connect");
        inputMenu.getChildAt(1).performClick();

        ListView list = (ListView) ((MessageList) activity.findViewById(R.id.message_list)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("The camera does not connect", list.getAdapter().getItem(0));
    }
}
