/*
 * Resolves this module's ten layouts to their binding classes. A view's layout resource id is
 * first turned by layoutIdMap into a local number from 1 to 10, and that number picks the binding
 * class. The view's root tag is then checked against the expected "layout/<name>_0" string before
 * the binding is built. getLayoutId runs the reverse path, from a tag back to a layout id, through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of the library modules, so layouts
 * this class does not list are looked up there.
 */
package lanbeno.jinheapp.bind;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanbeno.jinheapp.bind.databinding.BindActBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindDialogDesBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragConnectApBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragFinishBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragFristBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragQrScanBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragQrimgFifthBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragSecondBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragSsidPwdBindingImpl;
import lanbeno.jinheapp.bind.databinding.BindFragWifiModeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the local case numbers used by the switch in
     * getDataBinder. SparseIntArray.get returns 0 for a missing key, which is why no layout is
     * mapped to 0.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(10);

    static {
        layoutIdMap.put(R.layout.bind_act, 1);
        layoutIdMap.put(R.layout.bind_dialog_des, 2);
        layoutIdMap.put(R.layout.bind_frag_connect_ap, 3);
        layoutIdMap.put(R.layout.bind_frag_finish, 4);
        layoutIdMap.put(R.layout.bind_frag_frist, 5);
        layoutIdMap.put(R.layout.bind_frag_qr_scan, 6);
        layoutIdMap.put(R.layout.bind_frag_qrimg_fifth, 7);
        layoutIdMap.put(R.layout.bind_frag_second, 8);
        layoutIdMap.put(R.layout.bind_frag_ssid_pwd, 9);
        layoutIdMap.put(R.layout.bind_frag_wifi_mode, 10);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below, which cover layouts not listed
        // in layoutIdMap.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new dalralia.jinhe.com.DataBinderMapperImpl());
        result.add(new dalralia.jinhe.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For a layout from another module this yields 0, so the if is skipped and null is
        // returned, leaving the layout to the dependency mappers.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // A view can be matched to a binding class here only if it carries a tag naming its
            // layout and variant.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly, variant suffix included. For example, a bind_act
                    // view tagged with anything other than "layout/bind_act_0" is rejected with
                    // IllegalArgumentException rather than bound to the wrong class.
                    if ("layout/bind_act_0".equals(tag)) {
                        return new BindActBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_act is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/bind_dialog_des_0".equals(tag)) {
                        return new BindDialogDesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_dialog_des is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/bind_frag_connect_ap_0".equals(tag)) {
                        return new BindFragConnectApBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_connect_ap is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/bind_frag_finish_0".equals(tag)) {
                        return new BindFragFinishBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_finish is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/bind_frag_frist_0".equals(tag)) {
                        return new BindFragFristBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_frist is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/bind_frag_qr_scan_0".equals(tag)) {
                        return new BindFragQrScanBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_qr_scan is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/bind_frag_qrimg_fifth_0".equals(tag)) {
                        return new BindFragQrimgFifthBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_qrimg_fifth is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/bind_frag_second_0".equals(tag)) {
                        return new BindFragSecondBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_second is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/bind_frag_ssid_pwd_0".equals(tag)) {
                        return new BindFragSsidPwdBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_ssid_pwd is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/bind_frag_wifi_mode_0".equals(tag)) {
                        return new BindFragWifiModeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_frag_wifi_mode is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of the ten layouts above, because every case
        // either returns or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array gives null before any lookup. With a known layout the first view
        // must still carry a tag, but every path through this method ends in null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered, so this returns "_all" for 0 and null for any other id, which
        // is SparseArray.get's default for a missing key.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Kept in a nested class so the table is built the first time convertBrIdToString touches it,
     * not when the mapper loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Nested so its static map is filled only when getLayoutId first uses it. Each key is the same
     * tag string that getDataBinder checks, mapped to the layout id that layoutIdMap starts from,
     * so the two tables must list the same ten layouts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/bind_act_0", R.layout.bind_act);
            sKeys.put("layout/bind_dialog_des_0", R.layout.bind_dialog_des);
            sKeys.put("layout/bind_frag_connect_ap_0", R.layout.bind_frag_connect_ap);
            sKeys.put("layout/bind_frag_finish_0", R.layout.bind_frag_finish);
            sKeys.put("layout/bind_frag_frist_0", R.layout.bind_frag_frist);
            sKeys.put("layout/bind_frag_qr_scan_0", R.layout.bind_frag_qr_scan);
            sKeys.put("layout/bind_frag_qrimg_fifth_0", R.layout.bind_frag_qrimg_fifth);
            sKeys.put("layout/bind_frag_second_0", R.layout.bind_frag_second);
            sKeys.put("layout/bind_frag_ssid_pwd_0", R.layout.bind_frag_ssid_pwd);
            sKeys.put("layout/bind_frag_wifi_mode_0", R.layout.bind_frag_wifi_mode);
        }
    }
}
