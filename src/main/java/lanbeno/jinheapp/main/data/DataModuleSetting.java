/*
 * A settings row for a multi-type list, whose view type is derived from its mode text.
 */
package lanbeno.jinheapp.main.data;

import com.blankj.utilcode.util.Utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lanbeno.jinheapp.main.R;

public class DataModuleSetting implements MultiItemEntity {
    /**
     * Both parameters start at -1 until a value is assigned.
     */
    public int param_1 = -1;
    public int param_2 = -1;
    public String mode;

    public DataModuleSetting(String _mode) {
        mode = _mode;
    }

    @Override
    public int getItemType() {
        // Compares the mode with localized strings: the PIR or PIR-human text gives type 2, volume
        // gives 1, and anything else gives 0. The mode must therefore come from the same resources
        // in the current language.
        if (mode.equals(Utils.getApp().getApplicationContext().getString(R.string.setting_pir))
                || mode.equals(Utils.getApp().getApplicationContext().getString(R.string.setting_pir_human))) {
            return 2;
        } else if (mode.equals(Utils.getApp().getApplicationContext().getString(R.string.setting_volume))) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getMode() {
        return mode;
    }
}
