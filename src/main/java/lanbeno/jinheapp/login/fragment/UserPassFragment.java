/*
 * Sets the password for a user whose User object, account and verification value come in the
 * fragment arguments. The confirm button is enabled only while both fields hold 1 to 16 trimmed
 * characters. A click also requires at least 8 characters and matching entries. It then sends the
 * AES-encrypted values through setUserPassword. Every response except -401 and -429 shows a toast,
 * opens the master screen with the user and finishes the activity.
 */
package lanbeno.jinheapp.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import router.RouteHelper;

import app.http.CloudApiClient;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterFragPassUserBinding;

import app.util.AesCipher;
import app.util.ToastHelper2;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;

public class UserPassFragment extends ComBindFragment<RegisterFragPassUserBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.register_frag_pass_user;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // name holds the first password field and pass holds the confirmation. Together
                // with the click check, this limits accepted passwords to 8 through 16 trimmed
                // characters.
                String name = binding.etPassword.getText().toString().trim();
                String pass = binding.etConfirmPassword.getText().toString().trim();
                boolean enable = name.length() > 0 && name.length() <= 16
                        && pass.length() > 0 && pass.length() <= 16;

                binding.btnConfirm.setBackground(ResourcesCompat.getDrawable(getResources(), enable ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light, null));
                binding.btnConfirm.setClickable(enable);
                binding.btnConfirm.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        binding.etPassword.addTextChangedListener(passwordWatcher);
        binding.etConfirmPassword.addTextChangedListener(passwordWatcher);

        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnConfirm) {
            String pass = binding.etPassword.getText().toString().trim();
            String confirmPass = binding.etConfirmPassword.getText().toString().trim();
            // Either field under 8 characters blocks the request. For example, a 7-character entry
            // gets the minimum-length toast even when both fields match.
            if (confirmPass.length() < 8 || pass.length() < 8) {
                ToastHelper2.show(getString(R.string.change_pass_least_8));
                return;
            }

            if (!confirmPass.equals(pass)) {
                ToastHelper2.show(getString(R.string.change_pass_double_dont_match));
                return;
            }

            // The arguments must carry all three keys. The user must not be null, because its id
            // is read two lines below.
            User user = (User) getArguments().getSerializable("EXTRA_USER");
            String account = AesCipher.encryptUrl(getArguments().getString("EXTRA_ACCOUNT"));
            String code = AesCipher.encryptUrl(getArguments().getString("EXTRA_VERIFY_ACCOUNT"));
            String password = AesCipher.encryptUrl(pass);
            String userId = AesCipher.encryptUrl(String.valueOf(user.getId()));
            HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
                @Override
                public void onNext(HttpBody<String> httpListBody) {
                    super.onNext(httpListBody);
                    // On -401 or -429 the user stays on this screen. Code 0 and every other code
                    // fall through to navigation, so a failed password set still enters the app
                    // after the failure toast.
                    switch (httpListBody.code) {
                        case -401:
                            return;
                        case -429:
                            ToastHelper2.show(getString(R.string.http_code_429));
                            return;
                        case 0:
                            ToastHelper2.show(getString(R.string.register_set_pass_success));
                            break;
                        default:
                            ToastHelper2.show(getString(R.string.register_set_pass_failed));
                    }

                    RouteHelper.build("/master/MasterAct", false)
                            .withSerializable("EXTRA_USER", user)
                            .navigation();
                    getActivity().finish();
                }
            };
            // The subscriber is added to the fragment's disposables before the request starts.
            disposables.add(subscriber);
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().setUserPassword(userId, account, code, password), subscriber, 1);
        }
    }
}
