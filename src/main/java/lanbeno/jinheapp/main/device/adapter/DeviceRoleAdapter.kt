/*
 * Supplies a two-page pager of DeviceRoleFragment, built with 0 and 1. The state adapter may hand
 * back a restored fragment instead of the one getItem built, so instantiateItem swaps each field
 * to the instance it actually returns. That keeps getFirstFragment and getSecondFragment pointing
 * at the live pages. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged
 * recreates both pages.
 */
package lanbeno.jinheapp.main.device.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment

class DeviceRoleAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var firstFragment = DeviceRoleFragment(0)
    private var secondFragment = DeviceRoleFragment(1)

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> firstFragment
        else -> secondFragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f = super.instantiateItem(container, position) as DeviceRoleFragment
        // Applied on every instantiation, restored fragments included, with the page index as the
        // argument.
        f.setEmptyImage(position)
        if (position == 0 && firstFragment != f) firstFragment = f
        if (position == 1 && secondFragment != f) secondFragment = f
        return f
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun getFirstFragment()
            = firstFragment

    fun getSecondFragment()
            = secondFragment
}
