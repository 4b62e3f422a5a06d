/*
 * Centered dialog fragment whose dismissible flag decides whether an outside touch or the back key
 * closes it. The flag is applied to the Dialog in onStart, so a change through setDismissible
 * takes effect at the next start.
 */
package dalralia.jinhe.com;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

public class ComDialogFragment extends DialogFragment {

    public boolean dismissible;

    public ComDialogFragment(boolean dismissible) {
        this.dismissible = dismissible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy the system re-creates after a restart has lost its caller's data and listeners,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(dismissible);
        dialog.setCancelable(dismissible);
        dialog.setOnKeyListener(this::onDialogKey);
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        try {
            // Removes any earlier entry of this fragment before showing it again; a failure such
            // as showing after the state was saved is printed, and the dialog is then not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back closes the dialog only when dismissible is
        // true.
        return keyCode == KeyEvent.KEYCODE_BACK && !dismissible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }
}
