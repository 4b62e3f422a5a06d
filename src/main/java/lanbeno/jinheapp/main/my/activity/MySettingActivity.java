/*
 * Settings menu that sends each tapped row to another screen with a slide-in transition. About
 * opens AboutVerActivity. Privacy and agreement open ComWebActivity with a title, an asset HTML
 * path chosen by language, and a load flag. Unregister opens UnRegisterActivity with the current
 * user, taken from the main activity looked up in ActivityRegistry.
 */
package lanbeno.jinheapp.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ActivityRegistry;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActMySettingBinding;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.data.data.User;

public class MySettingActivity extends ComBindActivity<MasterActMySettingBinding> {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move,R.anim.anim_slide_right_out);
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the binding fields, so only the four views
        // registered in onCreate lead anywhere.
        if (view == binding.aboutItem) {
            Intent intent = new Intent(this, AboutVerActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (view == binding.privacyItem) {
            Intent intent = new Intent(this, ComWebActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.privacy_polocy));
            // A Chinese UI, detected when the save label equals its Chinese text, loads
            // privacy.html; any other language loads privacy-en.html from the app assets.
            String url = getString(R.string.save).equals("保存")? "file:///android_asset/html/privacy.html" :"file:///android_asset/html/privacy-en.html";
            intent.putExtra("EXTRA_ATC_WEB_URL", url);
            intent.putExtra("EXTRA_ATC_WEB_URL_LOAD", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (view == binding.agreementItem) {
            Intent intent = new Intent(this, ComWebActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.service_agreement));
            // Uses the same language test as the privacy row to choose between termsofservice.html
            // and its -en variant.
            String url = getString(R.string.save).equals("保存")? "file:///android_asset/html/termsofservice.html" :"file:///android_asset/html/termsofservice-en.html";
            intent.putExtra("EXTRA_ATC_WEB_URL", url);
            intent.putExtra("EXTRA_ATC_WEB_URL_LOAD", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
        else if (view == binding.unregisterItem){
            // Relies on the main activity being registered under the key "ComMainAct"; the cast
            // assumes that entry is a ComMainActivity.
            ComMainActivity comMainActivity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
            // If no main activity is registered, the tap does nothing.
            if (comMainActivity != null) {
                User user = comMainActivity.getMainUser();
                Intent intent = new Intent(this,UnRegisterActivity.class);
                intent.putExtra("EXTRA_USER", user);
                // Sends the UnRegister marker under the jump key together with the user extra.
                intent.putExtra("USERVERIFYCODEFRAGMENT_JUMP","UnRegister");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.id.toolbar,true);
        // Only these four rows get click handling.
        setClickListeners(binding.aboutItem,binding.privacyItem, binding.agreementItem, binding.unregisterItem);

    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_my_setting;
    }
}
