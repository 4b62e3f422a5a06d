/*
 * Lists the device's setting modules taken from StreamActivity in a RecyclerView and opens the
 * matching settings screen when one is tapped. The tapped item's title is compared with localized
 * resource strings to choose a navigation destination, and each navigation slides in from the
 * right.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingMenuBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.ui.allsetting.adapter.AllSettingMenuAdapter;

import dalralia.jinhe.com.ComBindFragment;

import menu.MenuItem2;

/**
 * 描述：设置菜单界面
 */
public class AllSettingMenuFragment extends ComBindFragment<MainFragAllSettingMenuBinding> {
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_menu;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The host must be StreamActivity; its module list is both the adapter's data and the list
        // the click handler reads titles from.
        StreamActivity activity = (StreamActivity) getActivity();

        ArrayList<MenuItem2> menuItems = activity.getModuleItems();
        AllSettingMenuAdapter mainAdapter = new AllSettingMenuAdapter(menuItems);
        mainAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(menuItems, adapter, view, position));
        binding.a.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.a.setAdapter(mainAdapter);
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void onMenuItemClick(ArrayList<MenuItem2> menuItems, BaseQuickAdapter adapter, View view, int position) {
        // Destinations are chosen by comparing text, so a title must match the localized string
        // exactly; a title in another language or with different wording fails every comparison.
        String text = menuItems.get(position).title;
        NavOptions navOptions = new NavOptions.Builder()
                .setEnterAnim(dalralia.jinhe.com.R.anim.anim_obj_trans_x_master_tab_right_in)
                .setPopExitAnim(dalralia.jinhe.com.R.anim.anim_obj_trans_x_master_tab_right_out)
                .build();
        // Each comparison resolves the string through the application context, so it follows the
        // current locale.
        if (text.equals(Utils.getApp().getString(R.string.equipment_info))) {
            navigateTo(R.id.all_info_fragment, null, navOptions);
        } else if (text.equals(Utils.getApp().getString(R.string.setting_system))) {
            navigateTo(R.id.all_system_fragment, null, navOptions);
        } else if (text.equals(Utils.getApp().getString(R.string.equipment_info_sdcard))) {
            navigateTo(R.id.all_sd_fragment, null, navOptions);
        } else if (text.equals(Utils.getApp().getString(R.string.setting_push_all))) {
            navigateTo(R.id.all_push_fragment, null, navOptions);
        } else if (text.equals(Utils.getApp().getString(R.string.setting_consumption))) {
            navigateTo(R.id.all_consumption_fragment, null, navOptions);
        } else if (text.equals(Utils.getApp().getString(R.string.setting_pir_all))) {
            navigateTo(R.id.all_pir_fragment, null, navOptions);
        } else {
            // Any title that matches none of the strings above opens the alarm settings screen.
            navigateTo(R.id.all_alarm_fragment, null, navOptions);
        }
    }

}
