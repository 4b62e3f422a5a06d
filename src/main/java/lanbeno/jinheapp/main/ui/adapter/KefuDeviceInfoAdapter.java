/*
 * Shows one row per UserDevice, displaying the device's name.
 */
package lanbeno.jinheapp.main.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.data.data.UserDevice;

public class KefuDeviceInfoAdapter extends ComAdp<UserDevice, BaseViewHolder> {

    public KefuDeviceInfoAdapter(@Nullable List<UserDevice> data) {
        super(R.layout.master_recycle_kefu_device_info, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, UserDevice userDevice) {

        // The name is read through userDevice.device, so an entry with no device object fails here
        // instead of showing a blank row.
        holder.setText(R.id.tv_rv_kefu_device_info, userDevice.device.getDevName());
    }
}
