/*
 * Lets the user enter a new password twice and submits it with the user id, account and
 * verification code from the fragment arguments. One text watcher on both fields enables the
 * confirm button only while each trimmed entry has 1 to 16 characters. The click handler then
 * requires at least 8 characters in each field and equal values before it sends anything. Result
 * codes map to toasts, and success finishes the hosting activity.
 */
package lanbeno.jinheapp.main.my.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.http.CloudApiClient;

import java.util.Locale;

import app.util.AesCipher;
import app.util.ToastHelper2;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragPassUserBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;

public class UserPassFragment extends ComBindFragment<MasterFragPassUserBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_pass_user;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The same watcher is attached to both fields, so an edit in either one rechecks both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read directly instead of using s, because s holds only the field
                // being edited.
                String pass = binding.etPass.getText().toString().trim();
                String passConfirm = binding.etPassConfirm.getText().toString().trim();
                int length = pass.length();
                int lengthConfirm = passConfirm.length();
                // Lengths are checked after trimming. Entries of 5 and 17 characters leave the
                // button disabled; 5 and 5 enable it, even though onClick will then reject them as
                // shorter than 8.
                boolean enable = (length> 0 && length <= 16 && lengthConfirm > 0 && lengthConfirm <= 16);
                binding.btnConfirm.setBackground(ResourcesCompat.getDrawable(getResources(), enable ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light,null));
                binding.btnConfirm.setClickable(enable);
                binding.btnConfirm.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        binding.etPass.addTextChangedListener(textWatcher);
        binding.etPassConfirm.addTextChangedListener(textWatcher);
        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Length is checked before equality, so "abc" against "abd" gets the minimum-length toast
        // rather than the mismatch one.
        if (v == binding.btnConfirm) {
            String pass = binding.etPass.getText().toString().trim();
            String passConfirm = binding.etPassConfirm.getText().toString().trim();
            if (passConfirm.length() < 8 || pass.length() < 8) {
                ToastHelper2.show(getString(R.string.change_pass_least_8));
                return;
            }

            if (!passConfirm.equals(pass)) {
                ToastHelper2.show(getString(R.string.change_pass_double_dont_match));
                return;
            }

            HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
                @Override
                public void onNext(HttpBody<String> o) {
                   super.onNext(o);

                    switch (o.code) {
                        case -401:
                            return;
                        case 0:
                            ToastHelper2.show(getString(R.string.change_pass_successful));
                            // On success the whole hosting activity is closed, not just this
                            // fragment.
                            UserPassFragment.this.getActivity().finish();
                            break;
                        case -4012:
                        case -4013:
                            ToastHelper2.show(getString(R.string.http_code_4012_13));
                            break;
                        case -429:
                            ToastHelper2.show(getString(R.string.http_code_429));
                            break;
                        default:
                            ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), o.code));
                    }
                }
            };

            disposables.add(subscriber);

            // The user id is read as a long, turned into a string and then encrypted like the
            // other fields; the trimmed password is what gets sent.
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().
                    setUserPassword(AesCipher.encryptUrl(String.valueOf(getArguments().getLong("EXTRA_USER_ID"))),
                            AesCipher.encryptUrl(getArguments().getString("EXTRA_ACCOUNT")),
                            AesCipher.encryptUrl(getArguments().getString("EXTRA_VERIFY_ACCOUNT")),
                            AesCipher.encryptUrl(pass)),subscriber,1);
        }
    }
}
