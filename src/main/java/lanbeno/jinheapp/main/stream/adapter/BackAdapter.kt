/*
 * Supplies the fragments for a pager with one or two pages. The two-fragment constructor shows the
 * cloud-event fragment at position 0 and the message fragment at position 1. The one-fragment
 * constructor shows only the message fragment. The constructors set the fragments and the page
 * count once, and getItem reads them back by position.
 */
package lanbeno.jinheapp.main.stream.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import lanbeno.jinheapp.main.data.DataBackMessage
import lanbeno.jinheapp.main.data.DataCloudEvent
import lanbeno.jinheapp.main.stream.fragment.BackFragment

class BackAdapter: FragmentStatePagerAdapter{
    private var pageCount = 2
    var messageFragment: BackFragment<DataBackMessage, BaseViewHolder>? = null
        private set

    var cloudFragment: BackFragment<DataCloudEvent, BaseViewHolder>? = null
        private set

    /**
     * Only the page on screen is moved to the resumed state; the other pages stay at most started.
     */
    constructor(fm: FragmentManager) : super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    constructor(fm: FragmentManager, cloudFrag: BackFragment<DataCloudEvent, BaseViewHolder>,
                sdFrag: BackFragment<DataBackMessage, BaseViewHolder>) : this(fm){
        cloudFragment = cloudFrag
        messageFragment = sdFrag
        pageCount = 2
    }

    constructor(fm: FragmentManager,sdFrag: BackFragment<DataBackMessage, BaseViewHolder>) : this(fm){
        messageFragment = sdFrag
        pageCount = 1
    }

    /**
     * Example: with two pages, position 0 returns cloudFragment and position 1 returns
     * messageFragment. With one page, every position returns messageFragment.
     */
    override fun getItem(position: Int): Fragment = if(pageCount == 1){
        messageFragment!!
    } else {
        if(position == 0){
            cloudFragment!!
        } else {
            messageFragment!!
        }
    }

    override fun getCount(): Int =  pageCount

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages instead
     * of keeping them.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
