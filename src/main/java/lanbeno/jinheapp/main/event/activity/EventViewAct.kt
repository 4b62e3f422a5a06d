/*
 * Shows a device's events as a horizontal list that snaps one page at a time, opens on a given
 * event, and lets the user share, save or delete the event on screen. The event list, the user
 * devices and the start index come from the intent, or from saved state under the keys that
 * onSaveInstanceState writes. Share and download first look for a file already in the media
 * directory, named from uid, did and createDate. If none exists, they either load the snapshot
 * through Glide or fetch the m3u8 clip on a pooled thread, then update the row on the main thread.
 * Deletes go out as an encrypted cloud request, and each successful one is recorded in
 * deleteJsonArray, which finish returns to the caller. The current page index (curPos), kept up to
 * date by a scroll listener, drives the page counter, the shared-element mapping, back navigation
 * and orientation handling.
 */
package lanbeno.jinheapp.main.event.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.app.SharedElementCallback
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.fenrevo.iotvideo.vas.VasMgr
import dialog.LoadingDialog
import io.reactivex.subjects.ReplaySubject
import java.io.File
import java.util.Locale
import com.bumptech.glide.request.target.CustomTarget
import me.jessyan.autosize.AutoSize
import app.http.CloudApiClient
import org.json.JSONArray
import org.json.JSONObject
import app.playback.PlaybackDownloader
import share.ShareUtils
import lanbeno.jinheapp.main.R
import lanbeno.jinheapp.main.databinding.MasterActEventViewBinding
import lanbeno.jinheapp.main.event.adapter.EventViewAdapter
import lanbeno.jinheapp.main.event.fragment.EventTypeFragment
import dalralia.jinhe.com.ComBindActivity
import dalralia.jinhe.tool.glide.GlideApp
import dalralia.jinhe.com.HttpSubscriber
import dalralia.jinhe.data.data.DeviceEvent
import dalralia.jinhe.data.data.UserDevice
import dalralia.jinhe.http.HttpBody
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.util.AesCipher
import app.util.JsonUtils
import app.util.Logger
import app.util.MediaScanner
import app.util.StatusBarUtils
import app.util.ThreadPools
import app.util.ToastHelper2

class EventViewAct : ComBindActivity<MasterActEventViewBinding>() {
    /**
     * Event list handed to the adapter when the adapter is first used; the delete subscriber
     * removes items from it before calling notifyItemRemoved.
     */
    private var deviceEvents: ArrayList<DeviceEvent>? = null
    /**
     * Searched by device id during a delete to find the event's device, its role and its tid.
     */
    private var userDevices: ArrayList<UserDevice>? = null
    /**
     * Adapter index of the event on screen, first from extras or saved state, then the first
     * visible item after each scroll; download results for any other index show no toast and no
     * share.
     */
    private var curPos: Int = 0
    private var loadingDialog: LoadingDialog? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts true and changes only in onConfigurationChanged; it controls back behaviour, the
     * AutoSize base width and whether download progress is shown in the row.
     */
    private var isPortrait: Boolean = true
    /**
     * Grows by one {uid, did, createDate} object per successful delete and is sent back as a
     * string in finish.
     */
    val deleteJsonArray: JSONArray = JSONArray()
    /**
     * Lazy, so it is built in setupRecyclerView, after onCreate has filled deviceEvents and
     * userDevices.
     */
    private val videoAdapter: EventViewAdapter by lazy {
        EventViewAdapter(R.layout.master_recycle_event_view, deviceEvents, userDevices, this) }
    /**
     * Snaps the horizontal list so exactly one event fills the page.
     */
    private val pagerSnapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    /**
     * Handles the deleteDevMessages response for one event, keeping the request array and the
     * adapter position captured when delete was tapped.
     */
    private class DeleteEventSubscriber(act: EventViewAct, event: DeviceEvent, array: JSONArray, position: Int) : HttpSubscriber<String>(act, true) {
        private val array: JSONArray
        private val position: Int
        private val event: DeviceEvent
        private val act: EventViewAct

        init {
            this.act = act
            this.event = event
            this.array = array
            this.position = position
        }

        /**
         * Shows its own delete-failed toast and returns false to the base subscriber.
         */
        override fun shouldShowError(): Boolean {
            ToastHelper2.show(this.act.getString(R.string.delete_faled))
            return false
        }

        override fun onNext(httpBody: HttpBody<String>) {
            super.onNext(httpBody)
            // A -401 result ends handling here, after super.onNext, with no toast and no list
            // change.
            if (httpBody.code == -401) {
                return
            }
            Logger.debug(javaClass.name, " http deleteDevMesss : " + httpBody.code)
            val code = httpBody.code
            // Any non-zero code leaves the event in place; -429 gets its own message and every
            // other code gets a generic one.
            if (code != 0) {
                if (code == -429) {
                    ToastHelper2.show(this.act.getString(R.string.http_code_429))
                    return
                } else {
                    ToastHelper2.show(this.act.getString(R.string.http_code_other_1))
                    return
                }
            }
            // Video events (the same recordType/recordLength/messType test used throughout) also
            // get their cloud recording removed through VasMgr, keyed by tid and createDate. This
            // happens only when the owning device is found with role 0. The outcome is only
            // logged, and local removal goes ahead either way.
            if (event.recordType != 0 && event.recordLength != 0 && event.messType != 105) {
                var userDevice: UserDevice? = null
                // Throws if userDevices was never supplied.
                for (device in act.userDevices!!) {
                    if (device.device.id == event.did) {
                        userDevice = device
                        break
                    }
                }
                if (userDevice != null && userDevice.role == 0) {
                    val arrayList = ArrayList<Long>()
                    arrayList.add(event.createDate)
                    VasMgr.getVasService().deleteEventsWithStartTime(userDevice.device.tid, arrayList, object : SubscriberListener {
                            override fun onStart() {}
                            override fun onSuccess(jsonObject: JsonObject) {
                                Logger.debug(javaClass.name, " deleteEventsWithStartTime jsonObject : $jsonObject")
                            }

                            override fun onFail(th: Throwable) {
                                Logger.error(javaClass.name, " deleteEventsWithStartTime throwable : $th")
                            }
                        }
                    )
                }
            }
            // The activity may have been torn down while the request was in flight, so no UI work
            // is done.
            if (act.binding == null) {
                return
            }
            ToastHelper2.show(act.getString(R.string.delete_success))
            act.deviceEvents!!.remove(event)
            // array holds exactly one object, built in the delete click handler.
            act.deleteJsonArray.put(array.getJSONObject(0))
            // Deleting the last event closes the screen, and finish then returns every deleted
            // key.
            if (act.deviceEvents!!.size == 0) {
                act.finish()
                return
            }
            // Uses the position captured at click time, not curPos.
            act.videoAdapter.notifyItemRemoved(position)
            StatusBarUtils.setTransparentStatusBar(act)
            // Refreshes the counter only when a later event slides into the freed index. Deleting
            // index 2 of 5 leaves 4 items and shows "3 / 4"; deleting index 4 of 5 gives 4 < 4,
            // which is false, so the counter is left unchanged.
            if (position < act.deviceEvents!!.size) {
                act.binding.tvBarEventViewCount.setText(String.format("%s / %s", position + 1, act.deviceEvents!!.size))
            }
        }
    }

    /**
     * Loads the event's image as a bitmap, saves it as PNG at filePath, then shares it or marks it
     * saved. i is the adapter position. In share mode a loading dialog covers the wait; otherwise,
     * in portrait, the row's download icon is swapped for its progress bar.
     */
    private fun downloadImage(deviceEvent: DeviceEvent, imageView: ImageView?, progressBar: ProgressBar?, i: Int, share: Boolean, filePath: String) {
        if (share) {
            showLoadingDialog()
        } else if (this.isPortrait) {
            if (imageView != null) {
                imageView.visibility = View.INVISIBLE
            }
            if (progressBar != null) {
                progressBar.visibility = View.VISIBLE
            }
        }
        GlideApp.with(applicationContext).asBitmap().load(deviceEvent.imgUrl).into(object : CustomTarget<Bitmap>() {
            // The share path only closes the dialog and toasts; the download path also hides the
            // progress bar and restores the plain download icon.
            override fun onLoadFailed(drawable: Drawable?) {
                if (share) {
                    dismissLoadingDialog()
                    ToastHelper2.show(this@EventViewAct.getString(R.string.share_faled))
                    return
                }
                ToastHelper2.show(this@EventViewAct.getString(R.string.download_faled))
                if (progressBar != null) {
                    progressBar.visibility = View.GONE
                }
                if (isPortrait && imageView != null) {
                    imageView.visibility = View.VISIBLE
                }
                if (imageView != null) {
                    GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download).into(imageView)
                }
            }

            // The save runs on the cached pool, and the result is handled on the main thread.
            override fun onResourceReady(bitmap: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                // Saves the bitmap as PNG on a worker thread and emits the saved path, or "" on failure
                val observable = Observable.create<String> { emitter ->
                    val saved: Boolean = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG, 100, false)
                    if (saved) {
                        MediaScanner.scanFile(filePath)
                    }
                    emitter.onNext(if (!saved) "" else filePath)
                    emitter.onComplete()
                }.subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getCachedPool())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // The result goes through a ReplaySubject, and the main-thread subscription is
                // kept in disposables.
                val subject: ReplaySubject<String> = ReplaySubject.create()
                observable.subscribe(subject)
                disposables.add(subject.subscribe { savedPath ->
                    if (binding == null) {
                        return@subscribe
                    }
                    // Bounds check, because deletes may have shrunk the list while the save was
                    // running.
                    if (i >= 0 && i < videoAdapter.data.size) {
                        videoAdapter.notifyItemChanged(i)
                    }
                    dismissLoadingDialog()
                    // If the user has paged away, only the row refresh above applies: no share, no
                    // toast, no icon change.
                    if (i != curPos) {
                        return@subscribe
                    }
                    // An empty path is what the save step emits on failure.
                    if (!TextUtils.isEmpty(savedPath)) {
                        if (share) {
                            ShareUtils.shareFile(File(savedPath), "", "image/*")
                        } else {
                            ToastHelper2.show(getString(R.string.photo_saved))
                            if (progressBar != null) {
                                progressBar.visibility = View.GONE
                            }
                        }
                        if (imageView != null) {
                            GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download_success).into(imageView)
                        }
                        if (isPortrait) {
                            if (imageView != null) {
                                imageView.visibility = View.VISIBLE
                            }
                        }
                    } else if (share) {
                        ToastHelper2.show(getString(R.string.share_faled))
                    } else {
                        ToastHelper2.show(getString(R.string.download_faled))
                        if (imageView != null) {
                            GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download).into(imageView)
                        }
                    }
                })
            }

            // Nothing is held from the bitmap, so there is nothing to clear.
            override fun onLoadCleared(drawable: Drawable?) {
            }
        })
    }

    /**
     * Same flow and UI handling as downloadImage, but for a clip; the file path comes from
     * PlaybackDownloader. doOnSubscribe sits upstream of subscribeOn, so it runs on the pool
     * thread, which is why its view changes are posted with runOnUiThread.
     */
    private fun downloadM3U8Video(url: String, deviceEvent: DeviceEvent, imageView: ImageView?, progressBar: ProgressBar?, i: Int, isShare: Boolean) {
        val observable = Observable.create<String> { emitter ->
            fetchVideoUrl(url, deviceEvent, emitter)
        }.doOnSubscribe {
            ThreadUtils.runOnUiThread {
                if (isShare) {
                    showLoadingDialog()
                } else if (isPortrait) {
                    if (imageView != null) {
                        imageView.visibility = View.INVISIBLE
                    }
                    if (progressBar != null) {
                        progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }.subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getCachedPool())).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val subject: ReplaySubject<String> = ReplaySubject.create()
        observable.subscribe(subject)
        // The path returned by the downloader; a null or empty value is treated as failure.
        disposables.add(subject.subscribe { filePath ->
            if (binding == null) {
                return@subscribe
            }
            if (i >= 0 && i < videoAdapter.data.size) {
                videoAdapter.notifyItemChanged(i)
            }
            dismissLoadingDialog()
            if (i != curPos) {
                return@subscribe
            }
            // On success, share mode opens the share sheet for the video, and download mode shows
            // the saved toast and the success icon.
            if (!TextUtils.isEmpty(filePath)) {
                if (isShare) {
                    ShareUtils.shareFile(File(filePath), "", "video/*")
                } else {
                    ToastHelper2.show(getString(R.string.download_save))
                    if (progressBar != null) {
                        progressBar.visibility = View.GONE
                    }
                }
                if (imageView != null) {
                    GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download_success).into(imageView)
                }
                if (isPortrait) {
                    if (imageView != null) {
                        imageView.visibility = View.VISIBLE
                    }
                }
            } else if (isShare) {
                ToastHelper2.show(getString(R.string.share_faled))
            } else {
                ToastHelper2.show(getString(R.string.download_faled))
                if (imageView != null) {
                    GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download).into(imageView)
                }
            }
        })
    }

    /**
     * Blocks the calling pool thread while downloadM3u8 runs, then emits its return value and
     * completes.
     */
    private fun fetchVideoUrl(videoUrl: String, deviceEvent: DeviceEvent, emitter: ObservableEmitter<String>) {
        emitter.onNext(
            PlaybackDownloader.getInstance()
                .downloadM3u8(videoUrl, deviceEvent.uid, deviceEvent.did, deviceEvent.createDate)
        )
        emitter.onComplete()
    }

    /**
     * Maps the first shared-element name to the view that shows the current event. Image events
     * use the ImageView and video events use the video view, so the transition targets what is on
     * screen. Nothing is mapped when the holder for curPos is not bound.
     */
    private fun setupSharedElementCallback() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                val holder: RecyclerView.ViewHolder? = binding.rvEventView.findViewHolderForItemId(videoAdapter.getItemId(curPos))
                val deviceEvent: DeviceEvent? = deviceEvents?.get(curPos)
                if (holder?.itemView != null) {
                    if (deviceEvent != null && (deviceEvent.recordType == 0 || deviceEvent.recordLength == 0 || deviceEvent.messType == 105)) {
                        sharedElements.put(
                            names[0],
                            holder.itemView.findViewById<View>(R.id.iv_rv_event_view)!!
                        )
                    } else {
                        sharedElements.put(
                            names[0],
                            holder.itemView.findViewById<View>(R.id.vui_rv_event_view)!!
                        )
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // Horizontal and not reversed, so adapter index 0 is the leftmost page.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The activity gets clicks such as the full-screen button; finish removes it again.
        videoAdapter.setActClickListener(this)
        videoAdapter.addChildClickViewIds(R.id.iv_rv_event_share, R.id.iv_rv_event_download, R.id.iv_rv_event_delete)
        // Handles share, download and delete taps for the row at adapter position i.
        videoAdapter.setOnItemChildClickListener { adapter, view, i ->
            val deviceEvent: DeviceEvent = deviceEvents!![i]
            val viewId: Int = view.id
            if (viewId == R.id.iv_rv_event_share) {
                val imageView: ImageView? =
                    adapter.getViewByPosition(i, R.id.iv_rv_event_download) as ImageView?
                if (deviceEvent.recordType != 0 && deviceEvent.recordLength != 0 && deviceEvent.messType != 105) {
                    val file: File = File(
                        String.format(
                            Locale.ENGLISH,
                            "%s%s%d_%d_%d%s",
                            *arrayOf<Any?>(
                                MediaScanner.getMediaDir(),
                                File.separator,
                                deviceEvent.uid,
                                deviceEvent.did,
                                deviceEvent.createDate,
                                ".ts.mp4"
                            )
                        )
                    )
                    if (file.exists()) {
                        ShareUtils.shareFile(file, "", "video/*")
                        return@setOnItemChildClickListener
                    } else {
                        // No progress bar is passed, because share mode shows the loading dialog
                        // instead.
                        downloadM3U8Video(
                            deviceEvent.m3u8Url,
                            deviceEvent,
                            imageView,
                            null,
                            i,
                            true
                        )
                        return@setOnItemChildClickListener
                    }
                }
                val progressBar: ProgressBar? =
                    adapter.getViewByPosition(i, R.id.pb_rv_event_download_loading) as ProgressBar?
                if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                    return@setOnItemChildClickListener
                }
                // Snapshot path, shared with the download branch. For uid 7, did 12 and createDate
                // 1000 it is <mediaDir>/7_12_1000_event.snap.png, so a saved snapshot is shared
                // without a new load.
                val snapPath: String = String.format(
                    Locale.ENGLISH,
                    "%s%s%d_%d_%d_event%s",
                    *arrayOf<Any?>(
                        MediaScanner.getMediaDir(),
                        File.separator,
                        deviceEvent.uid,
                        deviceEvent.did,
                        deviceEvent.createDate,
                        ".snap.png"
                    )
                )
                val file2: File = File(snapPath)
                if (file2.exists()) {
                    ShareUtils.shareFile(file2, "", "image/*")
                    return@setOnItemChildClickListener
                } else {
                    downloadImage(
                        deviceEvent,
                        imageView,
                        progressBar,
                        i,
                        true,
                        snapPath
                    )
                    return@setOnItemChildClickListener
                }
            } else if (viewId == R.id.iv_rv_event_download) {
                val progressBar2: ProgressBar? =
                    adapter.getViewByPosition(i, R.id.pb_rv_event_download_loading) as ProgressBar?
                val imageView2: ImageView = view as ImageView
                if (deviceEvent.recordType != 0 && deviceEvent.recordLength != 0 && deviceEvent.messType != 105) {
                    // A video event with no m3u8 URL cannot be downloaded, so the tap is ignored.
                    if (TextUtils.isEmpty(deviceEvent.m3u8Url)) {
                        return@setOnItemChildClickListener
                    }
                    if (File(
                            String.format(
                                Locale.ENGLISH,
                                "%s%s%d_%d_%d%s",
                                *arrayOf<Any?>(
                                    MediaScanner.getMediaDir(),
                                    File.separator,
                                    deviceEvent.uid,
                                    deviceEvent.did,
                                    deviceEvent.createDate,
                                    ".ts.mp4"
                                )
                            )
                        ).exists()
                    ) {
                        // The clip is already in the media directory, so only the saved message is
                        // shown.
                        ToastHelper2.show(getString(R.string.download_save))
                        return@setOnItemChildClickListener
                    } else if (File(
                            // temporary segment file: a download of this event is already running
                            String.format(
                                Locale.ENGLISH,
                                "%s%sm3u8_temp%s%d_%d_%d_%d",
                                *arrayOf<Any?>(
                                    MediaScanner.getMediaDir(),
                                    File.separator,
                                    File.separator,
                                    deviceEvent.uid,
                                    deviceEvent.did,
                                    deviceEvent.createDate,
                                    0
                                )
                            )
                        ).exists()
                    ) {
                        // Returns with no feedback. For uid 7, did 12 and createDate 1000 the
                        // checked path is <mediaDir>/m3u8_temp/7_12_1000_0.
                        return@setOnItemChildClickListener
                    } else {
                        downloadM3U8Video(
                            deviceEvent.m3u8Url,
                            deviceEvent,
                            imageView2,
                            progressBar2,
                            i,
                            false
                        )
                        return@setOnItemChildClickListener
                    }
                }
                // Snapshot download is ignored while the spinner for this row is visible.
                if (progressBar2 != null && progressBar2.visibility == View.VISIBLE) {
                    return@setOnItemChildClickListener
                }
                val snapPath: String = String.format(
                    Locale.ENGLISH,
                    "%s%s%d_%d_%d_event%s",
                    *arrayOf<Any?>(
                        MediaScanner.getMediaDir(),
                        File.separator,
                        deviceEvent.uid,
                        deviceEvent.did,
                        deviceEvent.createDate,
                        ".snap.png"
                    )
                )
                val file3: File = File(snapPath)
                // An existing snapshot counts as already saved.
                if (file3.exists()) {
                    ToastHelper2.show(getString(R.string.photo_saved))
                    return@setOnItemChildClickListener
                } else {
                    downloadImage(
                        deviceEvent,
                        imageView2,
                        progressBar2,
                        i,
                        false,
                        snapPath
                    )
                    return@setOnItemChildClickListener
                }
            } else if (viewId == R.id.iv_rv_event_delete) {
                // Sends a one-element key array as {"deleteStr": "<array JSON>"}, encrypted by
                // AesCipher.encryptUrl and wrapped by the client. The subscriber joins disposables
                // before the request starts. Any exception while building or sending is printed,
                // and the tap is dropped.
                try {
                    val jSONArray = JSONArray()
                    val jSONObject = JSONObject()
                    jSONObject.put("uid", deviceEvent.uid)
                    jSONObject.put("did", deviceEvent.did)
                    jSONObject.put("createDate", deviceEvent.createDate)
                    jSONArray.put(jSONObject)
                    val subscriber: DeleteEventSubscriber =
                        DeleteEventSubscriber(this@EventViewAct, deviceEvent, jSONArray, i)
                    disposables.add(subscriber)
                    val hashMap = HashMap<String, String>()
                    hashMap.put("deleteStr", jSONArray.toString())
                    val toJson: String = JsonUtils.toJson(hashMap)
                    val encryptUrl: String = AesCipher.encryptUrl(toJson)
                    CloudApiClient.getInstance().execute(
                        CloudApiClient.getInstance().getApiService().deleteDevMessages(
                            CloudApiClient.getInstance().wrapData(encryptUrl)
                        ), subscriber, 1
                    )
                    return@setOnItemChildClickListener
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return@setOnItemChildClickListener
                }
            } else {
                return@setOnItemChildClickListener
            }
        }
        // The adapter and snap helper are attached first, then the list jumps to curPos before the
        // postponed enter transition is released. This way the shared element exists on the right
        // page when the transition starts.
        binding.rvEventView.setLayoutManager(layoutManager)
        binding.rvEventView.setAdapter(videoAdapter)
        pagerSnapHelper.attachToRecyclerView(binding.rvEventView)
        layoutManager!!.scrollToPositionWithOffset(curPos, 0)
        supportStartPostponedEnterTransition()
        binding.rvEventView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With paging this is normally the page on screen; mid-swipe it is the leftmost
                // page still partly visible. The counter shows curPos + 1 over the list size, for
                // example "3 / 5".
                curPos =
                    (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                binding.tvBarEventViewCount.setText(
                    String.format(
                        "%s / %s",
                        *arrayOf<Any?>(
                            curPos + 1,
                            deviceEvents?.size,
                        )
                    )
                )
            }
        })
    }

    /**
     * Builds the dialog once and reuses it; calling this while it is already showing does nothing.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog =
                LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create()
        }
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    /**
     * Runs on back and when the last event is deleted. It stops UI callbacks and playback in the
     * adapter, lets the screen sleep, and returns result code 2 with EXTRA_DELETE_JSON. That value
     * is "[]" when nothing was deleted, or for example [{"uid":7,"did":12,"createDate":1000}]
     * after one delete.
     */
    public override fun finish() {
        dismissLoadingDialog()
        videoAdapter.setActClickListener(null)
        videoAdapter.releasePlayer()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intent = Intent()
        intent.putExtra("EXTRA_DELETE_JSON", deleteJsonArray.toString())
        setResult(2, intent)
        super.finish()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * In portrait, back publishes the current event's image URL to EventTypeFragment before
     * leaving; in landscape it only rotates back to portrait.
     */
    public override fun onBackPressed() {
        if (isPortrait) {
            EventTypeFragment.selectedImgUrl = deviceEvents?.get(curPos)?.imgUrl
            super.onBackPressed()
            return
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    public override fun onClick(view: View) {
        if (view.id == R.id.play_control_full) {
            // The button toggles between landscape and portrait.
            setRequestedOrientation(if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Updates only the current page's controls. Landscape hides share, download, delete and the
     * spinner. Portrait shows share and delete again, then picks the download state from files: an
     * existing .ts.mp4 shows the success icon, an existing m3u8_temp segment shows the spinner,
     * and otherwise the plain download icon appears.
     */
    public override fun onConfigurationChanged(configuration: Configuration) {
        // The adapter is editable only in portrait.
        isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        videoAdapter.setEditable(isPortrait)
        if (curPos >= 0 && curPos < videoAdapter.data.size) {
            if (!isPortrait) {
                val shareButton: View? = videoAdapter.getViewByPosition(curPos, R.id.iv_rv_event_share)
                val downloadButton: View? = videoAdapter.getViewByPosition(curPos, R.id.iv_rv_event_download)
                val deleteButton: View? = videoAdapter.getViewByPosition(curPos, R.id.iv_rv_event_delete)
                val loadingView: View? = videoAdapter.getViewByPosition(curPos, R.id.pb_rv_event_download_loading)
                if (shareButton != null) {
                    shareButton.setVisibility(View.GONE)
                }
                if (downloadButton != null) {
                    downloadButton.setVisibility(View.GONE)
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.GONE)
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE)
                }
            } else {
                val shareButton: View? = videoAdapter.getViewByPosition(curPos, R.id.iv_rv_event_share)
                val imageView: ImageView? = videoAdapter.getViewByPosition(
                    curPos,
                    R.id.iv_rv_event_download
                ) as ImageView?
                val deleteButton: View? = videoAdapter.getViewByPosition(curPos, R.id.iv_rv_event_delete)
                val loadingView: View? = videoAdapter.getViewByPosition(curPos, R.id.pb_rv_event_download_loading)
                if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE)
                }
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE)
                }
                // Same file names as the click handler, so the icon reflects a download finished
                // or still running in either orientation.
                val deviceEvent: DeviceEvent = videoAdapter.data.get(curPos)
                if (File(
                        String.format(
                            Locale.ENGLISH,
                            "%s%s%d_%d_%d%s",
                            *arrayOf<Any?>(
                                MediaScanner.getMediaDir(),
                                File.separator,
                                deviceEvent.uid,
                                deviceEvent.did,
                                deviceEvent.createDate,
                                ".ts.mp4"
                            )
                        )
                    ).exists()
                ) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE)
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE)
                        GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download_success)
                            .into(
                                imageView
                            )
                    }
                } else if (File(
                        String.format(
                            Locale.ENGLISH,
                            "%s%sm3u8_temp%s%d_%d_%d_%d",
                            *arrayOf<Any?>(
                                MediaScanner.getMediaDir(),
                                File.separator,
                                File.separator,
                                deviceEvent.uid,
                                deviceEvent.did,
                                deviceEvent.createDate,
                                0
                            )
                        )
                    ).exists()
                ) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE)
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE)
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE)
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE)
                        GlideApp.with(Utils.getApp().applicationContext).load(R.mipmap.mip_event_download)
                            .into(
                                imageView
                            )
                    }
                }
            }
        }
        // The base class is told of the change only after the row views are adjusted.
        super.onConfigurationChanged(configuration)
    }

    /**
     * Saved state, when present, takes priority over the intent; both use the keys written in
     * onSaveInstanceState, and the start index defaults to 0.
     */
    protected override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle != null) {
            deviceEvents = bundle.getSerializable("EXTRA_ALBUM_DATA") as ArrayList<DeviceEvent>?
            userDevices = bundle.getSerializable("EXTRA_USER_DEVICE") as ArrayList<UserDevice>?
            curPos = bundle.getInt("EXTRA_ALBUM_POS")
        } else {
            deviceEvents = getIntent().getSerializableExtra("EXTRA_ALBUM_DATA") as ArrayList<DeviceEvent>?
            userDevices = getIntent().getSerializableExtra("EXTRA_USER_DEVICE") as ArrayList<UserDevice>?
            curPos = getIntent().getIntExtra("EXTRA_ALBUM_POS", 0)
        }
        // Colour 0 is fully transparent, so content draws under the status bar.
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, 0)
        getWindow().setNavigationBarColor(ResourcesCompat.getColor(getResources(), R.color.black, null))
        setupToolbar(R.id.toolbar, true)
        binding.tvBarEventViewCount.setText(
            String.format(
                "%s / %s",
                *arrayOf<Any?>(
                    curPos + 1,
                    deviceEvents?.size,
                )
            )
        )
        // Held until setupRecyclerView has scrolled to the start page.
        supportPostponeEnterTransition()
        // The player's native libraries are loaded before setupRecyclerView builds the adapter.
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        setupSharedElementCallback()
        setupRecyclerView()
        // Keeps the screen on while viewing; finish clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected override fun onResume() {
        super.onResume()
        if (isPortrait) {
            // AutoSize takes 414 dp as the base width in portrait and 736 dp in landscape.
            AutoSize.autoConvertDensity(this, 414f, true)
        } else {
            AutoSize.autoConvertDensity(this, 736f, true)
        }
        StatusBarUtils.setTransparentStatusBar(this)
        // Paired with pausePlayer in onStop.
        this.videoAdapter.resumePlayer()
    }

    /**
     * Stores the list, devices and current index under the keys onCreate reads, so recreation
     * restores the same page.
     */
    protected override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putSerializable("EXTRA_ALBUM_DATA", deviceEvents)
        bundle.putSerializable("EXTRA_USER_DEVICE", userDevices)
        bundle.putInt("EXTRA_ALBUM_POS", curPos)
    }

    protected override fun onStop() {
        super.onStop()
        videoAdapter.pausePlayer()
    }

    override fun getLayoutId(): Int {
        return R.layout.master_act_event_view
    }
}
