/*
 * Builds a dialog whose content is a horizontal row holding a progress spinner and an optional
 * message. The constructor is private, so the builder is the only way to make one. Each create
 * call builds a fresh dialog from the builder's current settings, so one builder can produce
 * several dialogs.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private String message;
        /**
         * Defaults to true. The same flag controls both back-key cancel and cancel by touching
         * outside.
         */
        private boolean cancelable = true;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            // These paddings are raw pixels, not dp.
            layout.setPadding(48, 48, 48, 48);
            layout.addView(new ProgressBar(context));
            // With a null message, only the spinner is shown.
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setPadding(32, 0, 0, 0);
                layout.addView(text);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
