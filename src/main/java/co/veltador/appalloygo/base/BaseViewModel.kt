package co.veltador.appalloygo.base

import androidx.lifecycle.ViewModel

/**
 * Common base of the app's view models.
 */
abstract class BaseViewModel : ViewModel()
