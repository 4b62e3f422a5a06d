/*
 * Drives the 4G recharge screen under Robolectric by starting it with the extras its callers pass
 * and reading the WebView's shadow. The first half checks the first load and its Referer header.
 * The second half fakes WebView history to check both branches of Back. The portal is a format
 * pattern whose single %s takes the ICCID, so the expected start page is built from the same
 * pattern and number.
 */
package lanbeno.jinheapp.main.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import lanbeno.jinheapp.main.R;

/** The 4G recharge page: the SIM portal for the card, and Back, which returns to its start page. */
@RunWith(RobolectricTestRunner.class)
public class Web4GActivityTest {

    @Test
    public void opensTheCardsPortalAndBackReturnsToItsStart() {
        // The portal as the device list, the live view and the purchase history give it.
        String portal = "https://openh5.szlaina.com/Index/index/company_uuid/YOUR_COMPANY_UUID/iccid/%s/contact_phone/13800000001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web4GActivity.class)
                .putExtra("EXTRA_ATC_WEB_TITLE", RuntimeEnvironment.getApplication().getString(R.string.my_4g))
                .putExtra("EXTRA_DEVICE_ICCID", "89860000000000000001")
                .putExtra("EXTRA_TENCENT_ID", "TID0001")
                .putExtra("4G_PLATFORM_NUMBER", 3)
                .putExtra("EXTRA_ATC_WEB_URL", portal);
        // setup() runs create, start and resume, so the WebView has already loaded its first page
        // before the shadow is read.
        ActivityController<Web4GActivity> controller = Robolectric.buildActivity(Web4GActivity.class, intent).setup();
        Web4GActivity activity = controller.get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        String start = String.format(portal, "89860000000000000001");
        assertEquals(start, web.getLastLoadedUrl());
        // getLastAdditionalHttpHeaders returns the header map passed with the last load, so the
        // start page must be requested with this Referer.
        assertEquals("http://openh5.szlaina.com/", web.getLastAdditionalHttpHeaders().get("Referer"));

        // A page further on: Back clears the way there and loads the start page again.
        web.pushEntryToHistory(start);
        // With the start page and a later page in history, Back must clear the history and load
        // the start page again rather than step back one entry.
        web.pushEntryToHistory("https://openh5.szlaina.com/Recharge/pay/iccid/89860000000000000001");
        activity.onBackPressed();
        assertTrue(web.wasClearHistoryCalled());
        assertEquals(start, web.getLastLoadedUrl());
        // The activity staying open shows that Back was taken by the page and did not reach the
        // activity.
        assertFalse(activity.isFinishing());

        // On the start page Back closes the screen.
        web.pushEntryToHistory(start);
        // After the clear, the only entry is the start page, so Back now falls through and
        // finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
