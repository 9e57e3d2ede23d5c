/*
 * Hilt module in the activity component that provides the current BaseActivity's lifecycleScope.
 * Coroutines launched through the injected scope are cancelled when that activity is destroyed.
 */
package co.veltador.appalloygo.presentation

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import co.veltador.appalloygo.base.BaseActivity

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
object PresentationModule {
    @Provides
    fun provideLifecycleCoroutineScope(activity: BaseActivity): LifecycleCoroutineScope =
        activity.lifecycleScope
}
