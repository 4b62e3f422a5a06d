/*
 * Supplies a three-page pager of EventTypeFragment, built with 0, 1 and 2. instantiateItem gives
 * each returned fragment its page index as its event type and swaps the matching field to the
 * instance the state adapter actually returns, restored ones included. The getters and getFragment
 * therefore reach the live pages. POSITION_NONE makes notifyDataSetChanged recreate all three.
 */
package lanbeno.jinheapp.main.event.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import lanbeno.jinheapp.main.event.fragment.EventTypeFragment

class EventTypeAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var firstFragment = EventTypeFragment(0)
    private var secondFragment = EventTypeFragment(1)
    private var thirdFragment = EventTypeFragment(2)

    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> firstFragment
        1 -> secondFragment
        else -> thirdFragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f = super.instantiateItem(container, position) as EventTypeFragment
        // This runs on every instantiation, so a fragment restored from state gets its type set
        // again too.
        f.setEventType(position)
        if (position == 0 && f != firstFragment) firstFragment = f
        if (position == 1 && f != secondFragment) secondFragment = f
        if (position == 2 && f != thirdFragment) thirdFragment = f
        return f
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun getFirstFragment()
            = firstFragment

    fun getThirdFragment()
            = thirdFragment

    fun getSecondFragment()
            = secondFragment

    /**
     * Positions 0 and 1 map directly. Any other value, such as 5 or -1, returns the third
     * fragment.
     */
    fun getFragment(position: Int): EventTypeFragment =
            when (position) {
                0 -> firstFragment
                1 -> secondFragment
                else -> thirdFragment
            }
}
