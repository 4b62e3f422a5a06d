/*
 * Fills each master_recycle_event row from a DeviceEvent: it sets the time of day, shows or hides
 * the play icon, sets a description chosen by messType, and loads a rounded snapshot through
 * Glide. Each call to convert rewrites every one of these views, so a recycled holder keeps
 * nothing from its previous event.
 */
package lanbeno.jinheapp.main.event.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.SimpleDateFormat
import java.util.Locale

import lanbeno.jinheapp.main.ComMainActivity
import lanbeno.jinheapp.main.R

import dalralia.jinhe.com.ComAdp
import dalralia.jinhe.data.data.DeviceEvent

class EventAdapter(data: List<DeviceEvent>?,
                   comMasterAct: ComMainActivity)
    : ComAdp<DeviceEvent, BaseViewHolder>(R.layout.master_recycle_event, data as MutableList<DeviceEvent>?) {

    private val activity = comMasterAct
    /**
     * The formatter uses the device's default time zone, and Locale.ENGLISH keeps the digits
     * ASCII. Example: createDate 3600 becomes 3,600,000 ms and shows as "01:00:00" in UTC.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    override fun convert(holder: BaseViewHolder, event: DeviceEvent?) {
        super.convert(holder, event)
        // createDate is in seconds
        holder.setText(R.id.tv_rv_event_time, dateFormat.format(event!!.createDate * 1000L))
        // The play icon is hidden when there is no recording (recordType 0 or recordLength 0) and
        // for messType 105, the low-power alarm, even when a recording exists.
        holder.setGone(R.id.iv_rv_event_play, event.recordType == 0 || event.recordLength == 0 || event.messType == 105)
        holder.setText(
            R.id.tv_rv_event_des, when (event.messType) {
                // Types 100 and 103 to 106 map to strings. Any other type gets empty text, so a
                // recycled row does not keep the old description.
                103 -> Utils.getApp().getString(R.string.push_type_sos_on)
                104 -> Utils.getApp().getString(R.string.push_type_button_detect)
                105 -> Utils.getApp().getString(R.string.push_type_lowpower_alarm)
                106 -> Utils.getApp().getString(R.string.push_type_equipment_alarm)
                100 -> Utils.getApp().getString(R.string.push_type_mobile_sensor)
                else -> ""
            })
        val view = holder.getView<ImageView>(R.id.iv_rv_event_snap)
        // A null or empty imgUrl loads the local mipmap; otherwise the remote URL loads with that
        // same mipmap as placeholder. Both use 30 px rounded corners and a crossfade, and the
        // application context keeps the loads off any activity lifecycle.
        if (TextUtils.isEmpty(event.imgUrl)) dalralia.jinhe.tool.glide.GlideApp.with(Utils.getApp().getApplicationContext())
                .load(R.mipmap.mip_bg_normal)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
        else dalralia.jinhe.tool.glide.GlideApp.with(Utils.getApp().getApplicationContext())
                .load(event.imgUrl)
                .placeholder(R.mipmap.mip_bg_normal)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
    }
}
