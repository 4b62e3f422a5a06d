/*
 * Checks that data binding resolves layouts from several modules to their generated binding
 * classes. An AppCompatActivity is set up only to obtain a themed LayoutInflater. Each layout is
 * inflated without a parent and passed to DataBindingUtil.bind. The class of the returned binding
 * must equal the entry at the same index in bindings, so the two arrays must stay equally long and
 * in matching order.
 */
package com.solderix.jinheapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void aBoundLayoutOfEachModuleResolvesToItsBinding() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int[] layouts = {R.layout.com_dialog_confirm, R.layout.activity_kefu, R.layout.bind_dialog_des,
                R.layout.album_act_img, R.layout.master_dialog_equipment_menu, R.layout.register_dialog_country};
        Class<?>[] bindings = {dalralia.jinhe.com.databinding.ComDialogConfirmBindingImpl.class,
                lanbeno.jinheapp.kefu.databinding.ActivityKefuBindingImpl.class,
                lanbeno.jinheapp.bind.databinding.BindDialogDesBindingImpl.class,
                lanbeno.jinheapp.phonealbum.databinding.AlbumActImgBindingImpl.class,
                lanbeno.jinheapp.main.databinding.MasterDialogEquipmentMenuBindingImpl.class,
                lib.camera.register.databinding.RegisterDialogCountryBindingImpl.class};
        // If bind returned null for a layout, getClass would throw a NullPointerException instead
        // of failing the assertion.
        for (int i = 0; i < layouts.length; i++) {
            // The root's tag names the layout; each module's mapper makes the binding.
            assertEquals(bindings[i], DataBindingUtil.bind(inflater.inflate(layouts[i], null)).getClass());
        }
    }
}
