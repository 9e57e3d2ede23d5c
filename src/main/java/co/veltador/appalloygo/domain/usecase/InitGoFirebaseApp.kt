package co.veltador.appalloygo.domain.usecase

import android.content.Context
import com.google.firebase.FirebaseApp
import javax.inject.Inject

class InitGoFirebaseApp @Inject constructor() {

    /**
     * Starts the default Firebase app from the options in the app's resources.
     */
    fun execute(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
