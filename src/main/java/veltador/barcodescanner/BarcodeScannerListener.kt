/*
 * Ties a BarcodeScannerView's camera to a lifecycle owner: resuming starts the preview, pausing
 * stops the camera, and a granted camera permission starts the preview without waiting for the
 * next resume.
 */
package veltador.barcodescanner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BarcodeScannerListener(private val scannerView: BarcodeScannerView) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        scannerView.startCameraPreview()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        scannerView.stopCamera()
    }

    fun onCameraPermissionGranted(){
        scannerView.startCameraPreview()
    }
}
