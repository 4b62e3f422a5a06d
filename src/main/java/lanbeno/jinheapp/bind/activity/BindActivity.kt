/*
 * Hosts a navigation graph in the rl_bind_content container for a binding flow and carries a User
 * that comes from saved state or the launching intent. A destination listener records which screen
 * is showing, and onBackPressed reads that id: on the two finish screens it asks for confirmation
 * before leaving, and elsewhere it steps back through the graph and only leaves once there is
 * nowhere left to go. The user and a params map are handed out through bindUser and bindParams.
 * finish adds a slide-right exit animation.
 */
package lanbeno.jinheapp.bind.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.HashMap

import lanbeno.jinheapp.bind.R
import lanbeno.jinheapp.bind.databinding.BindActBinding

import dalralia.jinhe.com.ComBindActivity
import dalralia.jinhe.com.ComDialogFragment
import dalralia.jinhe.com.ui.DialogDes_1
import dalralia.jinhe.data.data.User

@Route(path = "/bind/AddAct")
class BindActivity : ComBindActivity<BindActBinding>() {

    /**
     * Created once and returned as this same instance by bindParams, so any entries callers add
     * are shared for the activity's lifetime.
     */
    private val params = HashMap<String, String>()
    private var user: User? = null
    private var finishing: Boolean = false
    /**
     * Stays 0 until the listener first fires; 0 matches neither finish id, so back presses before
     * then go through navigateUp.
     */
    private var currentDestinationId: Int = 0
    private var exitDialog: DialogDes_1? = null

    override fun getLayoutId()
        = R.layout.bind_act

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first, so a recreated activity keeps the user it last saved. The
        // result is null if neither bundle holds EXTRA_USER. The listener registered below keeps
        // currentDestinationId in step with the graph.
        user = if (savedInstanceState != null) savedInstanceState.getSerializable("EXTRA_USER") as User?
        else intent.getSerializableExtra("EXTRA_USER") as User?
        Navigation.findNavController(this, R.id.rl_bind_content)
            .addOnDestinationChangedListener { _, destination, _ ->
                currentDestinationId = destination.id
            }
    }

    override fun onBackPressed() {
        when (currentDestinationId) {
            // On either finish screen, back does not navigate and shows the exit confirmation
            // instead.
            R.id.finish_bind_frag,
            R.id.finish_4g_bind_frag -> {
                // The dialog is built once and reused. The first listener only dismisses it, so
                // the user stays; the second dismisses it and finishes the activity.
                if (exitDialog == null) {
                    exitDialog = DialogDes_1(getString(R.string.binding), getString(R.string.binding_exit), true)
                    exitDialog?.setClickListeners({ _: View ->
                        exitDialog?.dismiss()
                    }, { _: View ->
                        exitDialog?.dismiss()
                        finish()
                    })
                }
                // The isAdded check stops a repeated back press from adding the same dialog
                // fragment again while it is already showing.
                if (!(exitDialog as Fragment).isAdded) (exitDialog as ComDialogFragment).show(supportFragmentManager, BindActivity::class.java.name)
            }
            else -> {
                // navigateUp returns false at the graph's start destination, and only then does
                // back leave the activity.
                if (!Navigation.findNavController(this, R.id.rl_bind_content).navigateUp()) {
                    finishing = true
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads first.
        outState.putSerializable("EXTRA_USER", user)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is still attached while the activity is destroyed.
        if (exitDialog != null && exitDialog!!.isAdded) exitDialog!!.dismiss()
    }

    override fun initStatusBar() {

    }

    override fun finish() {
        finishing = true
        super.finish()
        // Called after super.finish so the slide-right-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out)
    }

    // Context has hidden getParams/getUser of its own in newer SDKs: the JVM names stay the ones
    // the fragments call.
    @JvmName("getParams")
    fun bindParams()
        = params

    @JvmName("getUser")
    fun bindUser()
        = user

}
