/*
 * List section item that is either a header or a device row. The header flag is fixed at
 * construction and reported by isHeader, while role, selection and the device are public fields.
 */
package lanbeno.jinheapp.main.data;

import com.chad.library.adapter.base.entity.JSectionEntity;

import dalralia.jinhe.data.data.UserDevice;

public class EventSection extends JSectionEntity {
    private final boolean isHead;
    public String role;
    public boolean isSelected;
    public UserDevice dataBean;

    public EventSection(boolean isHead, String role, boolean isSelected, UserDevice dataBean) {
        this.isHead = isHead;
        this.role = role;
        this.isSelected = isSelected;
        this.dataBean = dataBean;
    }

    @Override
    public boolean isHeader() {
        return isHead;
    }
}
