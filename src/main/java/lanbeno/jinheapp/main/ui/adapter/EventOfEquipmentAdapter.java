/*
 * Binds a sectioned list for picking equipment. Header entries go to convertHeader, which shows
 * the section's role text, and the other entries go to convert, which shows a selection icon plus
 * a device name. The base section adapter decides which callback handles each EventSection, and
 * each callback inflates its own layout.
 */
package lanbeno.jinheapp.main.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.EventSection;

import dalralia.jinhe.data.data.UserDevice;

public class EventOfEquipmentAdapter extends BaseSectionQuickAdapter<EventSection, BaseViewHolder> {



    /**
     * The first layout is used for header rows and the second for item rows.
     */
    public EventOfEquipmentAdapter(@Nullable List<EventSection> data) {
        super(R.layout.master_recycle_event_equipment_head, R.layout.master_recycle_event_equipment, data);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, EventSection item) {

        // The icon is set on every bind, whichever way isSelected points, because row views are
        // recycled and would otherwise keep the previous row's state.
        holder.setImageResource(R.id.iv_event_qeuipment_switch,
                item.isSelected ? R.drawable.vector_item_select : R.drawable.vector_item_select_normal);

        UserDevice dataBean = item.dataBean;
        TextView textView = holder.getView(R.id.tv_event_qeuipment_switch);
        // A section without a device stands for "all equipment"
        textView.setText(dataBean == null ? Utils.getApp().getString(R.string.all_equipment) : dataBean.device.getDevName());
    }


    @Override
    protected void convertHeader(@NotNull BaseViewHolder holder, @NotNull EventSection item) {

        TextView textView = holder.getView(R.id.tv_event_qeuipment_switch_head);
        // Header rows show only the role text and have no selection state.
        textView.setText(item.role);

    }
}
