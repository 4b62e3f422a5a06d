/*
 * Base fragment that inflates its layout through data binding, hands control to onViewReady once
 * the view exists, and ends its RxJava subscriptions and the binding when the view is destroyed.
 * It also supplies two sets of Navigation animations and a navigate helper. Because binding is
 * null outside the view's lifetime, callbacks that can outlive the view have to check it before
 * use.
 */
package dalralia.jinhe.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class ComBindFragment<V extends ViewDataBinding> extends Fragment {

    protected final ArrayList<Disposable> disposables = new ArrayList<>();
    protected V binding;

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * The same fade is used for enter, exit, pop-enter and pop-exit.
     */
    public NavOptions getAlphaNavOptions() {
        return new NavOptions.Builder()
                .setEnterAnim(R.anim.anim_obj_alpha_master_tab_in)
                .setExitAnim(R.anim.anim_obj_alpha_master_tab_out)
                .setPopEnterAnim(R.anim.anim_obj_alpha_master_tab_in)
                .setPopExitAnim(R.anim.anim_obj_alpha_master_tab_out)
                .build();
    }

    /**
     * Going forward, the new screen enters from the right and the old one leaves to the left;
     * popping back reverses both directions.
     */
    public NavOptions getSlideNavOptions() {
        return new NavOptions.Builder()
                .setEnterAnim(R.anim.anim_obj_trans_x_master_tab_right_in)
                .setExitAnim(R.anim.anim_obj_trans_x_master_tab_left_out)
                .setPopEnterAnim(R.anim.anim_obj_trans_x_master_tab_left_in)
                .setPopExitAnim(R.anim.anim_obj_trans_x_master_tab_right_out)
                .build();
    }

    public void navigateTo(int actionId, Bundle args, NavOptions navOptions) {
        // Needs this fragment to sit inside a NavHostFragment, since the controller is looked up
        // from it.
        NavHostFragment.findNavController(this).navigate(actionId, args, navOptions);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses start their work here, after the view and binding exist.
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subscriptions end when the view is destroyed, together with the binding, which is
        // nulled below.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Clearing lets a view created again later start with an empty list instead of disposed
        // entries.
        disposables.clear();

        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    public void onViewReady(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public V getBinding() {
        return binding;
    }
}
