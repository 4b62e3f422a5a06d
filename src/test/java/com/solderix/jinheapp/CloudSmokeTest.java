package com.solderix.jinheapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.http.CloudApiClient;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;
import standin.CloudServer;
import standin.UserApi;

@RunWith(RobolectricTestRunner.class)
public class CloudSmokeTest {

    @Test
    public void tokenLoginAnswersTheStoredAccount() {
        CloudServer.start();
        UserApi.Account account = UserApi.addAccount("13800000000", "", "password1");
        CloudApiClient.getInstance().setToken(account.token);
        AtomicReference<HttpBody<String>> reply = new AtomicReference<>();
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().tokenLogin(),
                new HttpSubscriber<String>(null, false) {
                    @Override
                    public void onNext(HttpBody<String> body) {
                        super.onNext(body);
                        reply.set(body);
                    }
                }, 0);
        Await.until(() -> reply.get() != null);
        assertEquals(0, reply.get().code);
    }
}
