/*
 * Shows a bottom sheet that lists sections of device events in a RecyclerView. The sections passed
 * to the constructor feed a new adapter each time the view is created. The caller's child-click
 * listener is wired to one switch view per row, and setSections later swaps the list in place. The
 * sheet spans the full screen width.
 */
package lanbeno.jinheapp.main.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.EventSection;
import lanbeno.jinheapp.main.databinding.MasterDialogEventOfEquipmentBinding;
import lanbeno.jinheapp.main.ui.adapter.EventOfEquipmentAdapter;

import dalralia.jinhe.com.ComDialogFragment;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

//设备的事件
public class DialogEventOfDevice extends ComDialogFragment {
    private OnItemChildClickListener childClickListener;
    MasterDialogEventOfEquipmentBinding binding;
    private EventOfEquipmentAdapter adapter;
    /**
     * Kept so that the adapter built in onCreateView starts from the latest list.
     */
    private ArrayList<EventSection> sections;

    public DialogEventOfDevice(ArrayList<EventSection> sections, boolean dismissible) {
        super(dismissible);
        this.sections = sections;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogEventOfDevice() {
        this(null, true);
    }
    /**
     * Uses the adapter created in onCreateView, so it must be called only after the view exists.
     */
    public void setSections(ArrayList<EventSection> sections) {
        this.sections = sections;
        adapter.setList(sections);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_event_of_equipment, container, false);
        binding = DataBindingUtil.bind(view);
        // A new adapter is created on every view creation and replaces any previous one.
        adapter = new EventOfEquipmentAdapter(sections);
        // Only the view with id iv_event_qeuipment_switch reports child clicks.
        adapter.addChildClickViewIds(R.id.iv_event_qeuipment_switch);

        // Passed even when null, so setViewClick must run before the view is created for clicks to
        // reach the caller.
        adapter.setOnItemChildClickListener(childClickListener);
        // The layout manager is built with the application context rather than the dialog's
        // context.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Height is fixed at 60% of ScreenUtils.getScreenHeight(). For example, 2000 gives 1200. The list scrolls inside
        // it.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenHeight() * 0.6));
    }

    public void setViewClick(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }
}
