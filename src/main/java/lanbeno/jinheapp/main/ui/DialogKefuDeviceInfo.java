/*
 * Shows a bottom dialog listing UserDevice entries in a RecyclerView, with an optional item click
 * listener from the caller. The adapter is built once from the devices given to the constructor
 * and is reused when the view is created again, so the rows keep the original list. The listener
 * is attached in onCreateView, so setOnItemClickListener must be called before the dialog is
 * shown.
 */
package lanbeno.jinheapp.main.ui;

import android.app.Dialog;
import android.content.DialogInterface;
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

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogKefuDeviceInfoBinding;
import lanbeno.jinheapp.main.ui.adapter.KefuDeviceInfoAdapter;

import dalralia.jinhe.com.ComDialogFragment;
import dalralia.jinhe.data.data.UserDevice;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DialogKefuDeviceInfo extends ComDialogFragment {
    MasterDialogKefuDeviceInfoBinding binding;
    private KefuDeviceInfoAdapter adapter;
    /**
     * Read only the first time the adapter is built.
     */
    private ArrayList<UserDevice> devices;
    private OnItemClickListener itemClickListener;


    public DialogKefuDeviceInfo(ArrayList<UserDevice> devices, boolean dismissible) {
        super(dismissible);
        this.devices = devices;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogKefuDeviceInfo() {
        this(null, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_kefu_device_info, container, false);
        binding = DataBindingUtil.bind(view);
        // Reusing the adapter keeps its list and any listener already set on it across view
        // re-creation.
        if (adapter == null) {
            adapter = new KefuDeviceInfoAdapter(devices);
        }
        // A null listener leaves whatever listener the adapter already has.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        // The layout manager uses the application context, as in DialogEventOfDevice.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Width is 90% of ScreenUtils.getScreenWidth(). For example, 1080 gives 972. The height wraps the list.
        dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(@NonNull @NotNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Takes effect on the next onCreateView, and an adapter that already exists is not updated
     * here.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
