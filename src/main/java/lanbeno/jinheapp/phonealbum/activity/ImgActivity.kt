/*
 * Full-screen image pager for a list of album file paths. The paths and the starting index come
 * from saved state or, on first launch, from the intent. The images are shown in a horizontal
 * RecyclerView that snaps one page at a time, and a "current / total" counter follows scrolling.
 * The enter shared-element transition is postponed in onCreate and resumed once the list is set
 * up. The shared-element callback maps the transition to the image of the current page. On back,
 * the current path is stored in AlbumFragment.selectedCover.
 */
package lanbeno.jinheapp.phonealbum.activity

import android.annotation.SuppressLint
import android.app.SharedElementCallback
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils

import share.ShareUtils

import app.util.StatusBarUtils

import java.io.File

import lanbeno.jinheapp.phonealbum.R
import lanbeno.jinheapp.phonealbum.adapter.AlbumImgAdapter
import lanbeno.jinheapp.phonealbum.databinding.AlbumActImgBinding
import lanbeno.jinheapp.phonealbum.fragment.AlbumFragment

import dalralia.jinhe.com.ComBindActivity
import dalralia.jinhe.ui.photoview.ViewPhoto

class ImgActivity : ComBindActivity<AlbumActImgBinding>() {
    private var albumData: ArrayList<String>? = null
    /**
     * Index of the current page. It is updated on every scroll, saved with the instance state, and
     * read by the counter, the shared-element callback and onBackPressed.
     */
    private var position: Int = 0
    /**
     * Last page the snap helper settled on, so the zoom reset runs only when the settled page
     * changes.
     */
    private var snapPosition = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created on first use, so albumData must already be read in onCreate before initRecyclerView
     * touches the adapter.
     */
    private val imgAdapter: AlbumImgAdapter by lazy {
        AlbumImgAdapter(R.layout.album_recycle_img, albumData)
    }
    private val pagerSnap: PagerSnapHelper by lazy {
        PagerSnapHelper()
    }
    override fun getLayoutId(): Int = R.layout.album_act_img


    @SuppressLint("ResourceType")
    private fun initRecyclerView() {
        // The manager@ label keeps the layout manager reachable while the inner apply rebinds this
        // to the RecyclerView.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).apply manager@{
            binding.imageList.apply{
                layoutManager = this@manager
                adapter = imgAdapter
            }
            pagerSnap.attachToRecyclerView(binding.imageList)
            // Opens on the start page with no offset. For example, position 3 shows the fourth
            // image at the left edge.
            scrollToPositionWithOffset(position, 0)
        }
        // Resumes the enter transition postponed in onCreate, now that the list has its manager,
        // adapter and start position.
        supportStartPostponedEnterTransition()
        binding.imageList.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> run {
                        // When scrolling stops, the snap helper returns the page it centred. If it
                        // returns none, nothing is done.
                        val snapView = pagerSnap.findSnapView(layoutManager) ?: return
                        val newSnapPosition = layoutManager!!.getPosition(snapView)
                        if(snapPosition == newSnapPosition) return
                        snapPosition = newSnapPosition
                        //获取的ViewHolder 可能为空
                        val holder = binding.imageList.findViewHolderForItemId(imgAdapter.getItemId(snapPosition)) ?: return
                        val view = holder.itemView
                        // A page the user arrives on is animated back to scale 1 if it was left
                        // zoomed. Pages that stay settled are not touched again.
                        if(view.findViewById<ViewPhoto>(R.id.iv_album_img)!!.scale != 1f) {
                            view.findViewById<ViewPhoto>(R.id.iv_album_img)!!.setScale(1f, true)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first visible item lags during a swipe. Moving from index 2 to 3 keeps
                // position at 2 until index 2 has fully scrolled off.
                position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                //获取中间展示的是第几张图片
                binding.imageCountText.text = "%s / %s".format(position + 1, albumData?.size)
            }
        })
    }

    @SuppressLint("NewApi")
    private fun initSharedElementCallback() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // Uses the page at position, so the transition targets the image now shown rather
                // than the one the activity opened on. If that view holder is not bound, the map
                // is left unchanged.
                val holder = binding.imageList.findViewHolderForItemId(imgAdapter.getItemId(position))
                if (null != holder) {
                    names.apply{
                        holder.itemView.findViewById<View>(R.id.iv_album_img)!!.let { sharedElements[this[0]] = it }
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        // A null list yields a null cover.
        AlbumFragment.selectedCover = albumData?.get(position)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_image_share -> {
                // Shares the file of the first visible page with an image MIME type.
                ShareUtils.shareFile(File(imgAdapter.data[layoutManager!!.findFirstVisibleItemPosition()]),
                    "", "image/*")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the intent, so recreation reopens on the page the user
        // last reached.
        savedInstanceState?.also {
            albumData = it.getStringArrayList("EXTRA_ALBUM_DATA")
            position = it.getInt("EXTRA_ALBUM_POS")
        } ?: run {
            albumData = intent.getStringArrayListExtra("EXTRA_ALBUM_DATA")
            position = intent.getIntExtra("EXTRA_ALBUM_POS", 0)
        }
        BarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setTransparentStatusBar(this)
        setupToolbar(R.id.toolbar, true)

        // The counter is one-based: index 0 of 5 paths shows "1 / 5". If the list is null, the
        // total is formatted as "null".
        binding.imageCountText.text = "%s / %s".format(position + 1, albumData?.size)
        // Holds the enter transition until initRecyclerView resumes it.
        supportPostponeEnterTransition()
        setClickListeners(binding.shareImage)
        initSharedElementCallback()
        initRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Uses the same keys onCreate reads, for both the saved-state and the intent path.
            putStringArrayList("EXTRA_ALBUM_DATA", albumData)
            putInt("EXTRA_ALBUM_POS", position)
        }
    }
}
