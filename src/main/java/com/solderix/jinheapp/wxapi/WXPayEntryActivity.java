/*
 * Receives WeChat's result intents and forwards payment responses to PayManager. Both onCreate and
 * onNewIntent pass the current intent to the shared IWXAPI with this activity as the handler, so
 * the SDK then calls onReq or onResp. onResp hands the errCode of a payment response to
 * PayManager.handleResult and then closes the activity.
 */
package com.solderix.jinheapp.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util.Logger;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(WXPayEntryActivity.class.getName(), " onCreate ");
        if (PayManager.getInstance() == null) {
            finish();
        } else
            PayManager.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, because the activity may be
        // reused rather than recreated.
        setIntent(intent);
        Logger.debug(WXPayEntryActivity.class.getName(), " onNewIntent ");
        if (PayManager.getInstance() != null)
            PayManager.getInstance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.debug(WXPayEntryActivity.class.getName(), " onReq openid ： " + req.openId + " , req.getType() : " + req.getType());

    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug(WXPayEntryActivity.class.getName(), " onResp openid ： " + resp.openId + " , resp.getType() : " + resp.getType());

        // 5: payment response
        if (resp.getType() == 5) {
            if (PayManager.getInstance() != null)
                PayManager.getInstance().handleResult(resp.errCode);
        }
        // Finishes for every response type, not only payments, so the activity never stays open
        // after the SDK callback.
        finish();
    }
}
