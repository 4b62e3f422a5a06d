/*
 * Callback that acts on an Android Context together with a ContextHolder.
 */
package app.event;

import android.content.Context;

import app.component.ContextHolder;

public interface ContextHandler {
    void handle(Context context, ContextHolder holder);
}
