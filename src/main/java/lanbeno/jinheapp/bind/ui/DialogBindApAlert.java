/*
 * A confirmation dialog with one button. Tapping the button opens the system Wi-Fi settings unless
 * a key is present in the app preferences, then closes the dialog either way. The no-argument
 * constructor makes the dialog cancelable.
 */
package lanbeno.jinheapp.bind.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import util.SpHelper;
import app.util.SystemUiHelper;

import lanbeno.jinheapp.bind.R;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogBindApAlert extends ComDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the view is created, so the dialog has no title bar and uses
        // the FadeDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FadeDialog);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bind_dialog_ap_alert, container, false);
        Button btn = view.findViewById(R.id.btn_dialog_ap);
        btn.setOnClickListener((view1 -> {
            onConfirmClick(view1);
        }));
        return view;
    }

    private void onConfirmClick(View view) {
        // The Wi-Fi settings are skipped when the preferences returned by SpHelper already contain
        // this key. getActivity() must be non-null here, so the fragment has to be attached.
        if( !SpHelper.getPrefs(getActivity().getApplicationContext()).contains("Smaint pro__") ){
            SystemUiHelper.openWifiSettings(getActivity());
        }

        dismiss();
    }

    public DialogBindApAlert(boolean cancelable) {
        super(cancelable);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogBindApAlert() {
        this(true);
    }

}
