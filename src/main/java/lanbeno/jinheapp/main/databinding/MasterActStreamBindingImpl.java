/*
 * Builds the binding for the stream layout from an already inflated root. A static table maps each
 * layout view id to an array slot, and mapBindings walks the view tree once to fill a 99-element
 * array by that table. The private constructor then casts each slot into the matching field of
 * MasterActStreamBinding. There are no layout variables or observed fields, so binding work
 * reduces to dirty-flag bookkeeping. invalidateAll marks the binding dirty and requests a rebind,
 * executeBindings clears the flag, and hasPendingBindings reports whether the flag is non-zero.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lanbeno.jinheapp.main.R;

/**
 * Concrete binding: all view lookup happens once, in the constructors. The rest of the class only
 * tracks whether a bind is pending.
 */
public class MasterActStreamBindingImpl extends MasterActStreamBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array. Slot 0 is kept for the root, so the table
     * uses slots 1 to 98. The 99 passed to mapBindings is the highest slot plus one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and shared by every instance. Each slot number appears
        // only once in the table.
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_play_root takes slot 1, which the private constructor casts to ConstraintLayout for
        // clPlayRoot.
        sViewsWithIds.put(R.id.cl_play_root, 1);
        sViewsWithIds.put(R.id.jw_player_1, 2);
        sViewsWithIds.put(R.id.iv_finger_track_click, 3);
        sViewsWithIds.put(R.id.ll_live_play_linkage, 4);
        sViewsWithIds.put(R.id.iv_live_play_linkage, 5);
        sViewsWithIds.put(R.id.ll_stream_snap_preview, 6);
        sViewsWithIds.put(R.id.iv_stream_snap_preview, 7);
        sViewsWithIds.put(R.id.ijk_player, 8);
        sViewsWithIds.put(R.id.play_control_bottom, 9);
        sViewsWithIds.put(R.id.play_control_start, 10);
        sViewsWithIds.put(R.id.play_control_position, 11);
        sViewsWithIds.put(R.id.play_control_seek, 12);
        sViewsWithIds.put(R.id.play_control_duration, 13);
        sViewsWithIds.put(R.id.play_control_snap, 14);
        sViewsWithIds.put(R.id.play_control_record, 15);
        sViewsWithIds.put(R.id.play_control_mute, 16);
        sViewsWithIds.put(R.id.play_control_full, 17);
        sViewsWithIds.put(R.id.tv_stream_lives, 18);
        sViewsWithIds.put(R.id.tv_stream_kb, 19);
        sViewsWithIds.put(R.id.iv_stream_live_full, 20);
        sViewsWithIds.put(R.id.iv_stream_live_mute, 21);
        sViewsWithIds.put(R.id.iv_stream_stream_hdsd, 22);
        sViewsWithIds.put(R.id.cl_zoom_ruler, 23);
        sViewsWithIds.put(R.id.iv_zoom_ruler_plus, 24);
        sViewsWithIds.put(R.id.iv_zoom_ruler_minus, 25);
        sViewsWithIds.put(R.id.vzr_zoom_ruler, 26);
        sViewsWithIds.put(R.id.v_stream_full_top_mask, 27);
        sViewsWithIds.put(R.id.iv_stream_full_arrow_back, 28);
        sViewsWithIds.put(R.id.iv_stream_live_full_mute, 29);
        sViewsWithIds.put(R.id.iv_stream_live_full_hdsd, 30);
        sViewsWithIds.put(R.id.iv_stream_live_full_signal, 31);
        sViewsWithIds.put(R.id.iv_stream_live_full_ethernet, 32);
        sViewsWithIds.put(R.id.tv_stream_live_full_lives, 33);
        sViewsWithIds.put(R.id.tv_stream_live_full_kb, 34);
        sViewsWithIds.put(R.id.iv_stream_live_full_snap, 35);
        sViewsWithIds.put(R.id.iv_stream_live_full_speak, 36);
        sViewsWithIds.put(R.id.iv_stream_live_full_record, 37);
        sViewsWithIds.put(R.id.iv_stream_live_full_zoom_anim, 38);
        sViewsWithIds.put(R.id.vr_stream_live_full_shake, 39);
        sViewsWithIds.put(R.id.iv_stream_live_full_shake_close, 40);
        sViewsWithIds.put(R.id.g_stream_live_full_middle, 41);
        sViewsWithIds.put(R.id.iv_stream_live_full_zoom_in, 42);
        sViewsWithIds.put(R.id.iv_stream_live_full_zoom_out, 43);
        sViewsWithIds.put(R.id.iv_stream_live_record_point, 44);
        sViewsWithIds.put(R.id.tv_stream_live_record_time, 45);
        sViewsWithIds.put(R.id.pb_stream_loading, 46);
        sViewsWithIds.put(R.id.g_stream_not_full, 47);
        sViewsWithIds.put(R.id.g_stream_full, 48);
        sViewsWithIds.put(R.id.tv_no_video_tips, 49);
        sViewsWithIds.put(R.id.cl_stream_warn_tips, 50);
        sViewsWithIds.put(R.id.tv_stream_warn_tips, 51);
        sViewsWithIds.put(R.id.btn_stream_warn_tips, 52);
        sViewsWithIds.put(R.id.tv_stream_2_live, 53);
        sViewsWithIds.put(R.id.toolbar, 54);
        sViewsWithIds.put(R.id.tv_bar_stream_title, 55);
        sViewsWithIds.put(R.id.iv_stream_slalarm, 56);
        sViewsWithIds.put(R.id.cl_detailed_mode_controller, 57);
        sViewsWithIds.put(R.id.cl_stream_stat_bar, 58);
        sViewsWithIds.put(R.id.cl_stream_equipment_power, 59);
        sViewsWithIds.put(R.id.bv_stream_equipment_power, 60);
        sViewsWithIds.put(R.id.cl_stream_equipment_signal, 61);
        sViewsWithIds.put(R.id.iv_stream_equipment_signal, 62);
        sViewsWithIds.put(R.id.cl_stream_equipment_buy, 63);
        sViewsWithIds.put(R.id.iv_stream_equipment_buy, 64);
        sViewsWithIds.put(R.id.cl_stream_equipment_ethernet, 65);
        sViewsWithIds.put(R.id.iv_stream_quick_setting, 66);
        sViewsWithIds.put(R.id.iv_stream_shake, 67);
        sViewsWithIds.put(R.id.cl_stream_playback, 68);
        sViewsWithIds.put(R.id.v_stream_playback_bg, 69);
        sViewsWithIds.put(R.id.tv_stream_playback_cloud, 70);
        sViewsWithIds.put(R.id.tv_stream_playback_sd, 71);
        sViewsWithIds.put(R.id.tv_stream_playback_date, 72);
        sViewsWithIds.put(R.id.tv_stream_playback_event, 73);
        sViewsWithIds.put(R.id.tv_stream_cloud_expired_txt, 74);
        sViewsWithIds.put(R.id.iv_stream_cloud_expired, 75);
        sViewsWithIds.put(R.id.vp_stream_playback, 76);
        sViewsWithIds.put(R.id.cl_stream_live_shake, 77);
        sViewsWithIds.put(R.id.cl_stream_live_shake_control, 78);
        sViewsWithIds.put(R.id.tv_stream_live_calib_rate, 79);
        sViewsWithIds.put(R.id.tv_stream_live_preset, 80);
        sViewsWithIds.put(R.id.tv_stream_live_guard, 81);
        sViewsWithIds.put(R.id.vr_stream_live_shake, 82);
        sViewsWithIds.put(R.id.vzr_stream_zoom_ruler, 83);
        sViewsWithIds.put(R.id.iv_stream_zoom_in, 84);
        sViewsWithIds.put(R.id.iv_stream_zoom_out, 85);
        sViewsWithIds.put(R.id.iv_zoom_calibration, 86);
        sViewsWithIds.put(R.id.tv_zoom_calibration, 87);
        sViewsWithIds.put(R.id.cl_stream_live_preset, 88);
        sViewsWithIds.put(R.id.tv_stream_live_preset_txt, 89);
        sViewsWithIds.put(R.id.iv_stream_live_preset_close, 90);
        sViewsWithIds.put(R.id.iv_stream_live_preset_add, 91);
        sViewsWithIds.put(R.id.srl_stream_live_preset, 92);
        sViewsWithIds.put(R.id.rv_stream_live_preset, 93);
        sViewsWithIds.put(R.id.tv_blur_mask, 94);
        sViewsWithIds.put(R.id.cl_stream_live_bottom_content, 95);
        sViewsWithIds.put(R.id.tv_stream_live_snap, 96);
        sViewsWithIds.put(R.id.tv_stream_live_speak, 97);
        // This is the highest slot, 98. A new id would take slot 99, and the array size in the
        // public constructor would have to rise to 100.
        sViewsWithIds.put(R.id.tv_stream_live_record, 98);
    }

    /**
     * Entry point. mapBindings walks root's view tree once, stores root at slot 0 and each view
     * whose id is in sViewsWithIds at its slot. The array then goes to the private constructor.
     */
    public MasterActStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Building the array inside this(...) makes it available before the superclass constructor
        // runs, which needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 99, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is bindings[k] cast to its field's type, with k taken from sViewsWithIds; for
     * example, btnStreamWarnTips is bindings[52] and clRoot is bindings[0]. A view whose class
     * doesn't match its cast throws ClassCastException here.
     */
    private MasterActStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[52]
            , (dalralia.jinhe.ui.ViewBattery) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[95]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[48]
            , (androidx.constraintlayout.widget.Guideline) bindings[41]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (dalralia.jinhe.ijk.media.IjkVideoView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (dalralia.jinhe.ui.ViewLinkageImage) bindings[5]
            , (android.widget.ImageView) bindings[75]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[62]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (android.widget.ImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.ImageView) bindings[90]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (lanbeno.jinheapp.main.ui.ViewJiWeiVideo) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.SeekBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (dalralia.jinhe.ui.ViewRecycler) bindings[93]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[92]
            , (androidx.appcompat.widget.Toolbar) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[87]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[69]
            , (dalralia.jinhe.ui.NoScrollViewPager) bindings[76]
            , (dalralia.jinhe.ui.ViewRocker) bindings[39]
            , (dalralia.jinhe.ui.ViewRocker) bindings[82]
            , (dalralia.jinhe.ui.ruler.ViewZoomRuler) bindings[83]
            , (dalralia.jinhe.ui.ruler.ViewZoomRuler) bindings[26]
            );
        // Clears the root's own tag, then setRootTag stores this binding on the root view so the
        // binding can later be found from that view.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    /**
     * Collapses the all-ones starting flags to the single bit 0x1, then asks for a rebind. The
     * write is locked on this because executeBindings clears the same field under the same lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame lead to a single bind.
        requestRebind();
    }

    /**
     * Reports a pending bind while any dirty bit is set: true from construction (0x1) until
     * executeBindings sets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so that a clear made in executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is stored. The method ignores variableId and variable and returns true for any
     * input.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every field: with a local field count of 0, no observable is registered,
     * so no change can call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no binding expressions, a bind only resets mDirtyFlags to 0. No view property is
     * written, so views keep whatever the activity set on them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // all bits set until the first invalidateAll()
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
