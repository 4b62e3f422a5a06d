/*
 * Test helpers that drive asynchronous work to an end on Robolectric's paused main looper. until
 * polls a condition, runs every queued main-looper task between 10 ms sleeps, and throws an
 * AssertionError once 15 s have passed. call sends an Observable through CloudApiClient and uses
 * until to wait for the subscriber's onNext to record the body.
 */
package com.solderix.jinheapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;
import io.reactivex.Observable;

/** Runs the main looper until a condition holds: replies from the stand-ins arrive on other threads. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs main-looper work posted together with the result before the caller
        // asserts; with a condition already true, as in until(() -> true), this idle is all that
        // happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request through the app's client and waits for its reply. */
    public static HttpBody<String> call(Observable<HttpBody<String>> request) {
        AtomicReference<HttpBody<String>> reply = new AtomicReference<>();
        CloudApiClient.getInstance().execute(request, new HttpSubscriber<String>(null, false) {
            @Override
            public void onNext(HttpBody<String> body) {
                // super.onNext runs before the body is stored, so the app's own handling of the
                // reply is done when until returns.
                super.onNext(body);
                reply.set(body);
            }
        }, 0);
        until(() -> reply.get() != null);
        return reply.get();
    }
}
