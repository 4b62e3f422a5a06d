/*
 * Shows a full-screen dialog that lists countries read from the bundled country.json asset and
 * reports the tapped country to a listener before it closes. onCreateView builds the list and
 * adapter, then bindEvents parses the asset on a cached thread pool and wires row clicks. The
 * parsed list is posted back to the UI thread and handed to the adapter. The chosen name, code and
 * phone code stay in fields, so callers can read them after the dialog has closed. A listener must
 * be set through setOnResult before the user taps a row.
 */
package lanbeno.jinheapp.login.ui.country;

import adapter.CountryAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import entity.CountryEntity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterDialogCountryBinding;

import listener.OnCountryResult;

import dalralia.jinhe.com.ComDialogFragment;

import app.util.JsonUtils;
import utils.LocaleHelper;
import app.util.ThreadPools;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

public class DialogCountry extends ComDialogFragment {
    private RegisterDialogCountryBinding binding;
    /**
     * The three selection fields start empty, and the getters return empty strings until a row has
     * been picked.
     */
    private String selectedName = "";
    private String selectedCode = "";
    private String selectedPhoneCode = "";
    private OnCountryResult resultListener;
    private CountryAdapter adapter;

    /**
     * Whether the dialog can be dismissed is passed straight to the base dialog fragment.
     */
    public DialogCountry(boolean dismissible) {
        super(dismissible);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogCountry() {
        // Defaults to a dismissible dialog.
        this(true);
    }

    private void setCountries(List<CountryEntity> countries) {
        // Loading finishes on a worker thread, so this returns without touching the adapter while
        // the view has not been inflated yet.
        if (binding == null) {
            return;
        }
        adapter.setDatas((countries));
        adapter.notifyDataSetChanged();
    }

    /**
     * Sizes a buffer from available(), reads the asset into it in one call, decodes it as UTF-8,
     * and parses it into a list of entries with a Gson type token. Any failure is only logged, and
     * no list reaches the adapter.
     */
    private void loadCountries() {
        InputStream in = null;
        try {
            in = Utils.getApp().getAssets().open("country.json");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String res = new String(buffer, StandardCharsets.UTF_8);
            List<CountryEntity> countries = JsonUtils.fromJsonWithType(res, new TypeToken<List<CountryEntity>>() {
            }.getType());
            // When the app language contains "zh", every entry gets locale code 86 before it is
            // shown.
            if (LocaleHelper.getLanguage().contains("zh")) {
                for (int i = 0; i < countries.size(); i++) {
                    countries.get(i).setLocaleCode(86);
                }
            }
            // The adapter may only be changed on the main thread, so the result is posted there.
            ThreadUtils.runOnUiThread(() -> {
                setCountries(countries);
            });
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public String getSelectedPhoneCode() {
        return selectedPhoneCode;
    }

    public void setOnResult(OnCountryResult resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Stores the picked entry, passes the same three values to the listener, and then closes the
     * dialog.
     */
    private void onCountrySelected(View parent, int viewType, int adapterPosition, CountryEntity data) {
        selectedName = data.getName();
        selectedCode = data.getCode();
        selectedPhoneCode = data.getPhoneCode();
        resultListener.onResult(data.getName(), data.getCode(), data.getPhoneCode());

        dismiss();
    }

    private void bindEvents() {
        // Reading and parsing the asset runs off the main thread so the dialog can open without
        // waiting for it.
        ThreadPools.getCachedPool().execute(this::loadCountries);
        adapter.setOnItemContentClickListener(this::onCountrySelected);
    }

    @Override
    public void dismiss() {

        // The adapter's items are cleared and the adapter reference dropped only when it holds at
        // least one item.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            adapter.getItems().clear();
            adapter = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置style
        setStyle(STYLE_NORMAL, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_dialog_country, container, false);
        binding = DataBindingUtil.bind(v);
        binding.closeImage.setOnClickListener(this::onCloseClick);
        binding.countryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.countryList.setCompareMode(0);
        // The pinyin library is configured with the China city lexicon before the adapter is
        // created and filled.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(getContext())));
        adapter = new CountryAdapter(getActivity());
        binding.countryList.setAdapter(adapter);
        binding.countryList.setOverlayStyle_Center();
        // 绑定事件
        bindEvents();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window fills the screen, is anchored to the bottom, and gets a dim amount of 0, so
        // the content behind it is not darkened.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0;
        dialog.getWindow().setAttributes(attributes);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
