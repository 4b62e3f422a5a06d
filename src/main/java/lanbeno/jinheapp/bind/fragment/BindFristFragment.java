/*
 * Shows the first binding step, a list with two choices in a fixed order: Wi-Fi, then mobile.
 * Tapping an item navigates to the second step with BING_IS_4G set to true only for the mobile
 * entry.
 */
package lanbeno.jinheapp.bind.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.adapter.BindFristAdapter;
import lanbeno.jinheapp.bind.databinding.BindFragFristBinding;

import dalralia.jinhe.com.ComBindFragment;

import app.util.StatusBarUtils;

public class BindFristFragment extends ComBindFragment<BindFragFristBinding> {

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_frist;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 255, true);
        super.onViewReady(savedInstanceState);

        binding.title.setText(R.string.bind_frist);

        // The order matters: the click handler treats position 1 as mobile.
        List<String> values = new ArrayList<String>();
        values.add(getString(R.string.wifi));
        values.add(getString(R.string.mobile));

        BindFristAdapter adapter = new BindFristAdapter(values);

        binding.list.setLayoutManager(
                new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter1, View view, int position) ->{

            Bundle bundle = new Bundle();
            // Position 0 passes false, position 1 passes true.
            bundle.putBoolean("BING_IS_4G", position == 1 ? true : false);
            navigateTo(R.id.second_bind_frag, bundle, getSlideNavOptions());
        });

        // The cast requires the host to be a BindActivity.
        binding.back.setOnClickListener(v -> {
            BindActivity activity = (BindActivity) getActivity();
            activity.onBackPressed();
        });
    }


}
