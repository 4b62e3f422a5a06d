/*
 * Full-screen video pager for album file paths, set up like the image pager. The paths and start
 * index come from saved state or the intent, a horizontal snapping RecyclerView shows one video
 * per page, and a counter follows the first visible item. Each page's player is stopped and
 * released when the page leaves the window. The adapter's current video is paused in onStop,
 * resumed in onResume and released in onDestroy. The fullscreen button toggles the requested
 * orientation, and back first returns to portrait before leaving with the current path in
 * AlbumFragment.selectedCover.
 */
package lanbeno.jinheapp.phonealbum.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.SharedElementCallback
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils

import share.ShareUtils

import app.util.StatusBarUtils

import java.io.File

import me.jessyan.autosize.AutoSize

import lanbeno.jinheapp.phonealbum.R
import lanbeno.jinheapp.phonealbum.adapter.AlbumVideoAdapter
import lanbeno.jinheapp.phonealbum.databinding.AlbumActVideoBinding
import lanbeno.jinheapp.phonealbum.fragment.AlbumFragment

import dalralia.jinhe.com.ComBindActivity
import dalralia.jinhe.ijk.view.ViewIjkVideo

import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoActivity : ComBindActivity<AlbumActVideoBinding>() {
    private var albumData: ArrayList<String>? = null
    /**
     * Index of the page shown, taken from the first visible item on scroll. It is saved with the
     * instance state and read by the counter and the shared-element callback.
     */
    private var position: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    override fun getLayoutId(): Int = R.layout.album_act_video

    /**
     * Starts true and changes only in onConfigurationChanged. It decides what back and the
     * fullscreen button do, and which design size onResume passes to AutoSize.
     */
    private var isPortrait = true//屏幕方向 true 纵向 默认纵向
    /**
     * Built on first use with this activity, so albumData must already be read in onCreate.
     */
    private val videoAdapter: AlbumVideoAdapter by lazy {
        AlbumVideoAdapter(R.layout.album_recycle_video, albumData, this)
    }
    private val pagerSnap: PagerSnapHelper by lazy {
        PagerSnapHelper()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("ResourceType")
    private fun initRecyclerView(){
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).apply manager@{
            // The activity becomes the adapter's click listener here and is removed again in
            // onDestroy.
            videoAdapter.setActClickListener(this@VideoActivity)
            binding.videoList.apply{
                layoutManager = this@manager
                adapter = videoAdapter
                pagerSnap.attachToRecyclerView(this)
                // RecyclerView has no scrollToPositionWithOffset, so this call resolves to the
                // labelled manager and opens on the start page.
                scrollToPositionWithOffset(position, 0)
            }
            supportStartPostponedEnterTransition()
            binding.videoList.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    //回收播放器
                    view.findViewById<ViewIjkVideo>(R.id.vui_ijk_video)!!.apply {
                        // Pending handler messages are dropped before the player is stopped and
                        // released. This runs each time a page scrolls off the window.
                        hander.removeCallbacksAndMessages(null)
                        ijkVideoView.stopPlayback()
                        ijkVideoView.release(true)
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {
                }
            })
            binding.videoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // During a swipe the count changes only once the previous page has fully left
                    // the screen.
                    position = (recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()
                    //获取中间展示的是第几张图片
                    binding.videoCountText.text = "%s / %s".format(position + 1, albumData?.size)
                }
            })
        }
    }

    @SuppressLint("NewApi")
    private fun initSharedElementCallback() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // Targets the video view of the current page. If its view holder is not bound, the
                // map is left unchanged.
                val holder = binding.videoList.findViewHolderForItemId(videoAdapter.getItemId(position))
                if (null != holder) {
                    names.apply{
                        holder.itemView.findViewById<View>(R.id.vui_ijk_video)!!.let { sharedElements[this[0]] = it }
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        when {
            !isPortrait -> {//横屏时先切回竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                // Reads the first visible item rather than position. The value is -1 when nothing
                // is laid out, and in that case selectedCover keeps its old value.
                val firstIndex = layoutManager!!.findFirstVisibleItemPosition()
                if(firstIndex != -1){
                    AlbumFragment.selectedCover = albumData?.get(firstIndex)
                }
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_video_share -> {
                // Shares the first visible file with a video MIME type.
                ShareUtils.shareFile(File(videoAdapter.data[layoutManager!!.findFirstVisibleItemPosition()]),
                    "", "video/*")
            }
            R.id.play_control_full ->{//全屏按钮监听强行旋转屏幕
                // Portrait requests landscape and landscape requests portrait. isPortrait itself
                // is updated later, through onConfigurationChanged.
                requestedOrientation = if(!isPortrait){
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent, so a recreated activity reopens on the last page it
        // saved.
        savedInstanceState?.also {
            albumData = it.getStringArrayList("EXTRA_ALBUM_DATA")
            position = it.getInt("EXTRA_ALBUM_POS")
        } ?: run {
            albumData = intent.getStringArrayListExtra("EXTRA_ALBUM_DATA")
            position = intent.getIntExtra("EXTRA_ALBUM_POS", 0)
        }
        BarUtils.setStatusBarColor(this, 0)
        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.black, null)
        setupToolbar(R.id.toolbar, true)
        binding.videoCountText.text = "%s / %s".format(position + 1, albumData?.size)

        // The enter transition waits until initRecyclerView resumes it.
        supportPostponeEnterTransition()
        //加载ijkplayer native库
        IjkMediaPlayer.loadLibrariesOnce(null)
        // Called right after the native libraries are loaded once.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        initSharedElementCallback()
        initRecyclerView()
        setClickListeners(binding.shareImage)
        // Keeps the screen on while videos are shown; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        // Undoes the setup done here: the adapter's click listener, the current player and the
        // keep-screen-on flag.
        videoAdapter.setActClickListener(null)
        videoAdapter.releaseCurrentVideo()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Density is recomputed on every resume, with a different design size for portrait and
        // landscape, so it matches the orientation after a rotation.
        when {
            isPortrait -> {//竖屏
                AutoSize.autoConvertDensity(this, 414f, true)
            }
            else -> {
                AutoSize.autoConvertDensity(this, 736f, true)
            }
        }
        StatusBarUtils.setTransparentStatusBar(this)
        // Pairs with pauseCurrentVideo in onStop.
        videoAdapter.resumeCurrentVideo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Stores the scroll-tracked position, which can differ from the first-visible index
            // that onBackPressed reads.
            putStringArrayList("EXTRA_ALBUM_DATA", albumData)
            putInt("EXTRA_ALBUM_POS", position)
        }
    }

    override fun onStop() {
        super.onStop()
        videoAdapter.pauseCurrentVideo()
    }
}
