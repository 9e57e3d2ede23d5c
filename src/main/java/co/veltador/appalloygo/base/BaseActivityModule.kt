package co.veltador.appalloygo.base

import android.app.Activity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object BaseActivityModule {
    /**
     * The current activity as a binding screen; throws ClassCastException for any other activity.
     */
    @Provides
    fun provideBaseActivity(activity: Activity): BaseCapacitorBindingActivity<*> =
        activity as BaseCapacitorBindingActivity<*>
}
