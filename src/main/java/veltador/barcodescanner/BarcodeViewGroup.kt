/*
 * Shows a live barcode scanner with overlay controls: close, flash, import-photo and OK buttons,
 * plus a loading overlay and a "barcode not detected" overlay. The init block inflates the layout,
 * keeps the scanner view and wires the buttons. Close and import taps go to nullable callbacks
 * that the host sets. Flash and OK are handled here. The host toggles the overlays through the
 * show/hide methods, and canConsumeScanResult reads their visibility to decide whether a result
 * may be used.
 */
package veltador.barcodescanner

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

class BarcodeViewGroup : FrameLayout {
    var onBtnImportPhotoClicked: (() -> Unit)? = null
    var onCloseClicked: (() -> Unit)? = null
    /**
     * Assigned in init, which runs after whichever constructor was called, so it is set once
     * construction finishes.
     */
    val barcodeScannerView: BarcodeScannerView

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context) : super(context)

    init {
        // Inflation must come first, because every findViewById below, and in the other methods,
        // looks up views it attaches to this group.
        View.inflate(context, R.layout.barcode_view_group, this)
        barcodeScannerView = findViewById(R.id.scannerView)

        findViewById<ViewGroup>(R.id.btnClose).setOnClickListener {
            onCloseClicked?.invoke()
        }

        findViewById<ViewGroup>(R.id.btnFlash).also { btnFlash ->
            btnFlash.isSelected = barcodeScannerView.getFlash()
            btnFlash.setOnClickListener { btnFlashView ->
                barcodeScannerView.toggleFlash()
                // Reads the flash state back after toggling instead of inverting the old value, so
                // the button shows what the scanner reports.
                btnFlashView.isSelected = barcodeScannerView.getFlash()
            }
        }

        findViewById<ViewGroup>(R.id.btnImportPhoto).setOnClickListener {
            onBtnImportPhotoClicked?.invoke()
        }

        // Dismissing the not-detected overlay brings back the viewfinder and restarts the camera
        // preview, which resumes scanning.
        findViewById<View>(R.id.btnOK).setOnClickListener {
            hideBarcodeNotDetected()
            showFrameScan()
            barcodeScannerView.startCameraPreview()
        }
    }

    fun showLoading() {
        findViewById<ViewGroup>(R.id.loadingView).visibility = View.VISIBLE
    }

    fun showFrameScan() {
        barcodeScannerView.showViewFinder()
    }

    fun hideFrameScan() {
        barcodeScannerView.hideViewFinder()
    }

    fun hideLoading() {
        findViewById<ViewGroup>(R.id.loadingView).visibility = View.GONE
    }

    fun showBarcodeNotDetected() {
        findViewById<ViewGroup>(R.id.barCodeNotDetectedView).visibility = View.VISIBLE
    }

    fun hideBarcodeNotDetected() {
        findViewById<ViewGroup>(R.id.barCodeNotDetectedView).visibility = View.GONE
    }

    /**
     * The flash button gets a flat background color. The OK button keeps its drawable shape and is
     * tinted with SRC_ATOP: BlendModeColorFilter on Q and later, the deprecated PorterDuff call
     * before that.
     */
    fun setAccentColor(color: Int) {
        findViewById<ViewGroup>(R.id.btnFlash).setBackgroundColor(color)

        findViewById<Button>(R.id.btnOK).also { okBtn ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                okBtn.background.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                @Suppress("DEPRECATION")
                okBtn.background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Both overlays must be GONE. An overlay set to INVISIBLE still blocks results.
     */
    fun canConsumeScanResult(): Boolean {
        return findViewById<ViewGroup>(R.id.loadingView).visibility == View.GONE &&
                findViewById<ViewGroup>(R.id.barCodeNotDetectedView).visibility == View.GONE
    }
}
