/*
 * Hosts the user password flow as a navigation graph in the rl_user_pass container, under a
 * toolbar with a back arrow. Back presses first step up through that graph. The activity closes,
 * with a slide-out animation, only after navigateUp reports there is nothing left to pop.
 */
package lanbeno.jinheapp.main.my.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActUserPassBinding;

import dalralia.jinhe.com.ComBindActivity;

public class UserPassActivity extends ComBindActivity<MasterActUserPassBinding> {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move,R.anim.anim_slide_right_out);
    }

    @Override
    public void onBackPressed() {
        // navigateUp returns false at the start destination, and the default back handling then
        // finishes the activity.
        if (Navigation.findNavController(this, R.id.rl_user_pass).navigateUp())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.id.toolbar,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_user_pass;
    }
}
