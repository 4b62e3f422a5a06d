/*
 * Maps five data-binding layouts to their binding classes. getDataBinder first turns a layout
 * resource id into a local index from 1 to 5 through layoutIds. It then builds the binding only if
 * the root view's tag is the exact "layout/<name>_0" string for that layout. getLayoutId does the
 * reverse lookup from such a tag to the resource id. Layouts not listed here yield null or 0, and
 * collectDependencies names three more mappers for layouts outside this list.
 */
package dalralia.jinhe.com;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dalralia.jinhe.com.databinding.ComActWebBindingImpl;
import dalralia.jinhe.com.databinding.ComDialogConfirmBindingImpl;
import dalralia.jinhe.com.databinding.ComDialogDes1BindingImpl;
import dalralia.jinhe.com.databinding.ComDialogDes2BindingImpl;
import dalralia.jinhe.com.databinding.ComDialogInputBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps resource id to local index; SparseIntArray.get returns 0 for a missing key, which is
     * why the indices start at 1 and the checks use > 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.com_act_web, 1);
        layoutIds.put(R.layout.com_dialog_confirm, 2);
        layoutIds.put(R.layout.com_dialog_des1, 3);
        layoutIds.put(R.layout.com_dialog_des2, 4);
        layoutIds.put(R.layout.com_dialog_input, 5);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new dalralia.jinhe.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        // For example, R.layout.com_dialog_des1 gives index 3, and a view tagged
        // "layout/com_dialog_des1_0" then gets a ComDialogDes1BindingImpl.
        int localizedLayoutId1 = layoutIds.get(localizedLayoutId);
        if (localizedLayoutId1 > 0) {
            Object tag = view.getTag();
            // A known layout whose root view has no tag fails at once with a RuntimeException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId1) {
                    case 1:
                        if ("layout/com_act_web_0".equals(tag)) {
                            return new ComActWebBindingImpl(component, view);
                        }
                        // Any tag other than the exact expected string throws here instead of
                        // falling through to the next case.
                        throw new IllegalArgumentException("The tag for com_act_web is invalid. Received: " + tag);
                    case 2:
                        if ("layout/com_dialog_confirm_0".equals(tag)) {
                            return new ComDialogConfirmBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for com_dialog_confirm is invalid. Received: " + tag);
                    case 3:
                        if ("layout/com_dialog_des1_0".equals(tag)) {
                            return new ComDialogDes1BindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for com_dialog_des1 is invalid. Received: " + tag);
                    case 4:
                        if ("layout/com_dialog_des2_0".equals(tag)) {
                            return new ComDialogDes2BindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for com_dialog_des2 is invalid. Received: " + tag);
                    case 5:
                        if ("layout/com_dialog_input_0".equals(tag)) {
                            return new ComDialogInputBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for com_dialog_input is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layouts missing from layoutIds, which get index 0, so the binding is left to
        // other mappers.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // For example, "layout/com_act_web_0" returns R.layout.com_act_web, while an unknown
            // tag returns 0.
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
        // For a listed layout this checks only that the first view has a tag, throwing if it is
        // null; every path of this overload then returns null.
        if (views != null && views.length != 0) {
            int localizedLayoutId1 = layoutIds.get(localizedLayoutId);
            if (localizedLayoutId1 > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 resolves, to "_all"; SparseArray.get returns null for any other id.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same tag strings that getDataBinder checks, and values are the matching
         * layout resource ids.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/com_act_web_0", R.layout.com_act_web);
            sKeys.put("layout/com_dialog_confirm_0", R.layout.com_dialog_confirm);
            sKeys.put("layout/com_dialog_des1_0", R.layout.com_dialog_des1);
            sKeys.put("layout/com_dialog_des2_0", R.layout.com_dialog_des2);
            sKeys.put("layout/com_dialog_input_0", R.layout.com_dialog_input);
        }
    }
}
