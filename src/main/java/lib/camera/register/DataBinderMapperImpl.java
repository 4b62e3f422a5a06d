/*
 * Turns a layout resource id and an inflated root view into the binding object for one of the six
 * register layouts. getDataBinder first maps the resource id through layoutIds to a case number,
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching Impl class. getLayoutId goes the other way, from a tag string to the resource id.
 * Each layout must appear once in layoutIds, once in InnerLayoutIdLookup and once in the switch,
 * with the same tag string in both places. Any miss gives 0 or null so the dependency mappers can
 * answer instead.
 */
package lib.camera.register;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.camera.register.databinding.RegisterActBindingImpl;
import lib.camera.register.databinding.RegisterDialogCountryBindingImpl;
import lib.camera.register.databinding.RegisterFragPassUserBindingImpl;
import lib.camera.register.databinding.RegisterFragSmsBindingImpl;
import lib.camera.register.databinding.RegisterFragSmsCodeBindingImpl;
import lib.camera.register.databinding.RegisterFragWithPassBindingImpl;


/**
 * Maps this module's six layouts to their binding classes; layouts not listed here are resolved
 * through the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are local case numbers 1 to 6.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Case numbers start at 1 because 0 is what SparseIntArray.get returns for a missing key.
        // Each number must match its case in the switch of getDataBinder, for example
        // register_frag_sms maps to 4 and case 4 builds RegisterFragSmsBindingImpl.
        layoutIds.put(R.layout.register_act, 1);
        layoutIds.put(R.layout.register_dialog_country, 2);
        layoutIds.put(R.layout.register_frag_pass_user, 3);
        layoutIds.put(R.layout.register_frag_sms, 4);
        layoutIds.put(R.layout.register_frag_sms_code, 5);
        layoutIds.put(R.layout.register_frag_with_pass, 6);
    }

    public DataBinderMapperImpl() {
    }

    /**
     * Layouts not found here are looked up in these three mappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list and new mapper objects are built on every call; nothing is cached here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new dalralia.jinhe.ui.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        // SparseIntArray.get returns 0 for an unknown id, so 0 means the layout is not from this
        // module.
        int localizedLayoutId1 = layoutIds.get(localizedLayoutId);
        if (localizedLayoutId1 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A bound root view always carries a tag, so a missing one means the view was not
                // inflated as a binding layout.
                throw new RuntimeException("view must have a tag");
            } else {
                // The tag must be the exact layout string with the _0 suffix. A root from a known
                // resource id that carries any other tag is rejected with IllegalArgumentException
                // rather than falling through to null.
                switch (localizedLayoutId1) {
                    case 1:
                        if ("layout/register_act_0".equals(tag)) {
                            return new RegisterActBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_act is invalid. Received: " + tag);
                    case 2:
                        if ("layout/register_dialog_country_0".equals(tag)) {
                            return new RegisterDialogCountryBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_dialog_country is invalid. Received: " + tag);
                    case 3:
                        if ("layout/register_frag_pass_user_0".equals(tag)) {
                            return new RegisterFragPassUserBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_frag_pass_user is invalid. Received: " + tag);
                    case 4:
                        if ("layout/register_frag_sms_0".equals(tag)) {
                            return new RegisterFragSmsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_frag_sms is invalid. Received: " + tag);
                    case 5:
                        if ("layout/register_frag_sms_code_0".equals(tag)) {
                            return new RegisterFragSmsCodeBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_frag_sms_code is invalid. Received: " + tag);
                    case 6:
                        if ("layout/register_frag_with_pass_0".equals(tag)) {
                            return new RegisterFragWithPassBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for register_frag_with_pass is invalid. Received: " + tag);
                }
            }
        }
        // Null lets the caller try the dependency mappers.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // Unknown or null tags give 0, the same "not here" value used by getDataBinder.
            return 0;
        } else {
            // Lookup is by exact string equality: "layout/register_act_0" gives
            // R.layout.register_act, while "layout/register_act" without the suffix gives 0.
            Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
            // Unboxing happens only after the null check, so a missing key cannot throw here.
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
        // Null or empty arrays return before layoutIds is read, so views[0] is touched only when
        // at least one element exists.
        if (views != null && views.length != 0) {
            int localizedLayoutId1 = layoutIds.get(localizedLayoutId);
            if (localizedLayoutId1 > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            // This mapper never builds a binding from a view array; it only throws when a known
            // layout's first view has no tag.
            return null;
        } else {
            return null;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 ("_all") is registered; SparseArray.get gives null for any other id.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Nested holder class, so its map is built only when convertBrIdToString first uses it, not
     * when the mapper class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Built on the first getLayoutId call with a non-null tag. Its keys must equal the tag strings
     * that getDataBinder compares against, or the two lookups disagree.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/register_act_0", R.layout.register_act);
            sKeys.put("layout/register_dialog_country_0", R.layout.register_dialog_country);
            sKeys.put("layout/register_frag_pass_user_0", R.layout.register_frag_pass_user);
            sKeys.put("layout/register_frag_sms_0", R.layout.register_frag_sms);
            sKeys.put("layout/register_frag_sms_code_0", R.layout.register_frag_sms_code);
            sKeys.put("layout/register_frag_with_pass_0", R.layout.register_frag_with_pass);
        }
    }
}
