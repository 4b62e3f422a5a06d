/*
 * Full-screen alarm page for a pushed device event. onCreate reads the notification id and a
 * Device from the intent, shows the event image and device name, wakes the screen, turns off the
 * keyguard and starts a 15-second countdown; one second later it starts looping sound and
 * vibration. Every exit path (countdown end, back key, either button, screen off, or onStop while
 * unlocked) runs releaseAlert, navigateToSplash or both. The handled flag, set when the user opens
 * the device or dismissAlert runs, stops onStop and screen-off from also routing to the splash
 * page.
 */
package lanbeno.jinheapp.main.push

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import dalralia.jinhe.tool.glide.GlideApp
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import router.RouteHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import lanbeno.jinheapp.main.ComMainActivity
import lanbeno.jinheapp.main.R
import lanbeno.jinheapp.main.databinding.MasterActPushBinding
import lanbeno.jinheapp.main.stream.activity.StreamActivity
import dalralia.jinhe.com.ComBindActivity
import dalralia.jinhe.data.data.Device
import dalralia.jinhe.data.data.UserDevice
import app.util.ActivityRegistry
import app.util.StatusBarUtils

/**
 * 报警页面（全屏；按返回键、屏幕熄灭、倒计时结束时关闭）
 */
class PushActivity : ComBindActivity<MasterActPushBinding>() {
    /**
     * Set from EXTRA_NOTIFI_ID (default -1) and used only to cancel that notification when the
     * user opens the device.
     */
    private var notifyId = 0
    private var soundPool: SoundPool? = null
    /**
     * Once true, onStop and the screen-off receiver only silence the alert and do not call
     * navigateToSplash.
     */
    private var handled = false
    private var vibrator: Vibrator? =null
    private var screenOffReceiver: ScreenOffReceiver? = null
    private var timer: Disposable? = null
    /**
     * Held so onDestroy can re-enable the keyguard that unlockAndWakeScreen turned off.
     */
    private var keyguardLock: KeyguardManager.KeyguardLock? = null
    private var device : Device? = null
    private var userDevice : UserDevice? = null

    /**
     * Stays -1 until load() returns, and releaseAlert skips stop() while it is -1.
     */
    private var soundId = -1
    /**
     * Seconds left on screen; the wake lock timeout is also derived from it.
     */
    private var countdown = 15

    /** 初始化并循环播放警报声音  */
    private fun initSound() {
        val builder = SoundPool.Builder()
        val audioAttributes = AudioAttributes.Builder()
        // Routes the alarm through the music stream, so its volume follows the media volume used
        // in playLoadedSound.
        audioAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC)
        builder.setAudioAttributes(audioAttributes.build())
        builder.setMaxStreams(16)
        soundPool = builder.build()
        // load() is asynchronous, so playback starts from this listener rather than right after
        // load().
        soundPool!!.setOnLoadCompleteListener { soundPool1, sampleId, status ->
            playLoadedSound(
                this@PushActivity,
                soundPool1,
                sampleId,
                status
            )
        }
        soundId = soundPool!!.load(applicationContext, R.raw.push_key, 1)
    }

    /** 关闭键盘锁、打开屏幕  */
    @SuppressLint("InvalidWakeLockTag")
    private fun unlockAndWakeScreen() {
        try {
            val km = applicationContext
                .getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            val mKeyguardLock = km.newKeyguardLock("unLock")
            keyguardLock = mKeyguardLock
            mKeyguardLock.disableKeyguard()

            val pm = applicationContext
                .getSystemService(POWER_SERVICE) as PowerManager
            val mWakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        or PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright"
            )
            // countdown is still 15 here, so the timeout is 16. Because of ACQUIRE_CAUSES_WAKEUP
            // the screen turns on when the lock is acquired, and the FLAG_KEEP_SCREEN_ON set in
            // onCreate keeps it on after the release on the next line.
            mWakeLock.acquire((countdown + 1).toLong())
            mWakeLock.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startVibration() {
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        val pattern = longArrayOf(99, 399, 99, 399)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator?.vibrate(pattern, 0)
        } else {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, 0))
        }
    }

    /** 每秒更新倒计时，结束后退出  */
    private fun startCountdown() {
        // Ticks once per second and is observed on the main thread, so the label update and
        // navigation run there.
        timer = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Starting from 15, the first tick shows "00:14", the tick that reaches 9 shows
                // "00:09", and the fifteenth tick reaches 0 and leaves the page.
                countdown--
                if (countdown <= 0) {
                    timer!!.dispose()
                    navigateToSplash()
                } else {
                    val countStr: String =
                        if (countdown < 10)
                            // Adds a leading zero for single digits, so 5 becomes "00:05".
                            String.format(Locale.ENGLISH, "00:0%d", countdown)
                        else
                            String.format(Locale.ENGLISH, "00:%d", countdown)
                    binding.e.text = countStr
                }
            }
    }

    /** 开警报声音和震动  */
    private fun startAlert() {
        // 页面已关闭时不再启动，否则声音和震动不会再被停止
        if (isFinishing || isDestroyed) return
        // Runs one second after onCreate through ThreadUtils.runOnUiThreadDelayed.
        initSound()
        startVibration()
    }

    /** 关闭警报声音、震动和倒计时  */
    private fun releaseAlert() {
        // Fields are set to null after release, so the repeated calls from onStop, the screen-off
        // receiver and onDestroy skip parts already released.
        soundPool?.let {
            if (soundId != -1) {
                it.stop(soundId)
            }
            it.release()
            soundPool = null
        }
        vibrator?.let {
            it.cancel()
            vibrator = null
        }
        // timer is assigned in onCreate, so it is non-null after that point, and disposing it
        // again does nothing.
        timer!!.dispose()
    }

    /** 判断设备是否锁屏。如未锁屏返回true，锁屏返回false  */
    private fun isDeviceUnlocked(): Boolean {
        val km = applicationContext
            .getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // inKeyguardRestrictedInputMode is true while the lock screen is showing.
        return !km.inKeyguardRestrictedInputMode()
    }

    /** 关闭报警页面  */
    fun dismissAlert() {
        // Marks the alarm handled before finishing so later onStop callbacks do not route to the
        // splash page.
        releaseAlert()
        handled = true
        finish()
    }

    private fun navigateToSplash() {
        // With no "ComMainAct" in the registry, the splash page is started in a cleared new task.
        // The alarm finishes in both cases.
        if (ActivityRegistry.getInstance().get("ComMainAct") == null)
            RouteHelper.build("/app/SplashActivity", false)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        finish()
    }

    override fun onBackPressed() {
        // Stops the countdown first so a pending tick cannot call navigateToSplash a second time.
        timer!!.dispose()
        navigateToSplash()
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_push_equipment_open -> {
                // Set before finish() so the onStop that follows does not redirect to the splash
                // page.
                handled = true
                val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notifyId)
                val mainActivity = ActivityRegistry.getInstance().get("ComMainAct") as ComMainActivity?
                // ComMainAct为null，说明程序进入的是关闭状态
                if (mainActivity == null) {
                    // Tells the splash page to open playback for the device's tid once the app has
                    // started.
                    val postcard = RouteHelper.build("/app/SplashActivity", false).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .withSerializable("EXTRA_START_ACT_PLAY", java.lang.Boolean.TRUE).withSerializable("EXTRA_TENCENT_ID", device!!.tid)
                    postcard.navigation()
                } else {
                    // Closes any open StreamAct so the new StreamActivity is started with this
                    // device.
                    val playAct = ActivityRegistry.getInstance().get("StreamAct") as StreamActivity?
                    playAct?.closeActivity()
                    val playIntent = Intent(this, StreamActivity::class.java)
                    playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    playIntent.putExtra("EXTRA_USER_DEVICE", userDevice)
                    playIntent.putExtra("EXTRA_USER_ID", mainActivity.mainUser.id)
                    startActivity(playIntent)
                }
                finish()
            }
            // Leaves handled false; navigateToSplash finishes the page.
            R.id.iv_push_equipment_close -> navigateToSplash()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A color of 0 makes the status bar transparent.
        BarUtils.setStatusBarColor(this, 0)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        notifyId = intent.getIntExtra("EXTRA_NOTIFI_ID", -1)
        // EXTRA_DEVICE_ID must carry a Device, because a missing extra makes this non-null cast
        // throw.
        device = intent.getSerializableExtra("EXTRA_DEVICE_ID") as Device
        val eventImage = intent.getStringExtra("EXTRA_EVENT_IMAGE")
        userDevice = UserDevice()
        userDevice!!.device = device
        userDevice!!.role = device!!.role
        // The image is loaded only for a non-empty URL, with corners rounded by 30 and a
        // cross-fade.
        if (eventImage != null && !TextUtils.isEmpty(eventImage)) {
            GlideApp.with(Utils.getApp().applicationContext).load(eventImage)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.c)
        }
        // For a device named "Door" the label reads "Door" and, on the next line, "Calling".
        binding.d.text = String.format(
            Locale.ENGLISH,
            "%s\nCalling",
            device!!.devName
        )
        setClickListeners(binding.b, binding.a)
        // Screen wake and keyguard dismissal come before the delayed alert start and the receiver
        // registration.
        unlockAndWakeScreen()
        ThreadUtils.runOnUiThreadDelayed({ startAlert() }, 1000)
        screenOffReceiver = ScreenOffReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // Registered here and unregistered in onDestroy.
        registerReceiver(screenOffReceiver, filter)
        startCountdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Undoes the disableKeyguard from unlockAndWakeScreen.
        keyguardLock?.reenableKeyguard()
        keyguardLock = null
        releaseAlert()
        unregisterReceiver(screenOffReceiver)
    }

    override fun onStop() {
        super.onStop()
        // Acts only when the keyguard is not showing, so a stop while locked leaves the sound,
        // vibration and countdown running.
        if (isDeviceUnlocked()) {
            releaseAlert()
            if (!handled) {
                navigateToSplash()
            }
        }
    }

    override fun getPageName(): String = "PushAct"

    override fun getLayoutId(): Int = R.layout.master_act_push

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarAlpha(this, 0, true)
    }

    /**
     * Inner, so onReceive can reach releaseAlert, handled and navigateToSplash of the owning
     * activity.
     */
    private inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_SCREEN_OFF == action) {
                releaseAlert()
                if (!handled) {
                    navigateToSplash()
                }
            }
        }
    }

    companion object {
        /**
         * Volume is the current music volume over its maximum, for example 7/15 ≈ 0.47 for both
         * channels. The sound plays with priority 1, loop -1 (endless) and rate 1.0. If
         * releaseAlert already cleared soundPool, sp is null and nothing plays.
         */
        private fun playLoadedSound(activity : PushActivity, soundPool: SoundPool, sampleId: Int, status: Int) {
            val am = activity.applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
            val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val round = am.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume
            val sp = activity.soundPool
            sp?.let {
                it.play(activity.soundId, round, round, 1, -1, 1.0f)
            }
        }
    }
}
