package co.veltador.appalloygo.base

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.veltador.appalloygo.MainApplication
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AndroidAppTheme
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.base.theme.DSAppTheme
import co.veltador.appalloygo.databinding.ActivityBaseComposeBinding
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.domain.usecase.GetUserLoginState
import co.veltador.appalloygo.domain.usecase.SignOut
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.locked.AppLockedActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The app's one activity hierarchy. BaseActivity holds the injected session use cases and sends
 * the user where the session says while the screen is resumed: a signed-out user to Login, an
 * unverified one to VerifyEmailActivity, and, while the app is locked, to AppLockedActivity.
 * Login, VerifyEmail and the lock screen are those destinations, so they are left out.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var getUserLogin: GetUserLoginState

    @Inject
    lateinit var signOut: SignOut

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is LoginActivity || this is VerifyEmailActivity || this is AppLockedActivity) return
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    getUserLogin.loadLoginState().collect { state ->
                        if (state is UserLoginState.SignOut) {
                            leaveFor(Intent(this@BaseActivity, LoginActivity::class.java))
                        } else if (state is UserLoginState.Login && !state.isEmailVerified) {
                            leaveFor(Intent(this@BaseActivity, VerifyEmailActivity::class.java))
                        }
                    }
                }
                launch {
                    // The lock screen opens on top; once unlocked it finishes back to this screen.
                    (application as MainApplication).isApplicationLockedFlow().collect { locked ->
                        if (locked) startActivity(Intent(this@BaseActivity, AppLockedActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Opens [screen] in a fresh task, so Back cannot return to a screen the session no longer
     * allows. The session may emit again before this screen is gone; it leaves only once.
     */
    protected fun leaveFor(screen: Intent) {
        if (isFinishing) return
        startActivity(screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}

/**
 * A screen laid out by a data-binding layout: [mBinding] is set from [getLayoutResourceId] in
 * onCreate, then [initView] and [onInitLiveData] run in that order.
 */
abstract class BaseCapacitorBindingActivity<DB : ViewDataBinding> : BaseActivity() {
    lateinit var mBinding: DB

    @LayoutRes
    abstract fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutResourceId())
        mBinding.lifecycleOwner = this
        initView()
        onInitLiveData()
    }

    open fun initView() {}

    open fun onInitLiveData() {}
}

/**
 * A Compose screen: activity_base_compose's ComposeView shows [Content] inside the app theme.
 */
abstract class BaseComposeActivity : BaseCapacitorBindingActivity<ActivityBaseComposeBinding>() {
    override fun getLayoutResourceId(): Int = R.layout.activity_base_compose

    override fun initView() {
        super.initView()
        mBinding.composeView.setContent {
            AndroidAppTheme {
                Content(DSAppTheme.colors, DSAppTheme.typography)
            }
        }
    }

    @Composable
    abstract fun Content(colors: AppColors, typography: AppTypography)
}

/**
 * HomeActivity's base: it sets its own layout, which hosts the web container.
 */
abstract class BaseBridgeCapacitorActivity : BaseActivity()
