/*
 * Wraps the ZXing scanner view so the camera starts at most once at a time and only with camera
 * permission. Flash and autofocus choices are kept in fields and applied whenever the camera
 * starts. Decoded text goes to every registered callback, and then the preview resumes for the
 * next scan. Frame size setters are forwarded to the cached viewfinder. Detaching clears the
 * callbacks and stops the camera.
 */
package veltador.barcodescanner

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import com.google.zxing.Result
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScannerView : ZXingScannerView, ZXingScannerView.ResultHandler {
  /**
   * setOnResultListener skips a callback already present; onDetachedFromWindow empties the list.
   */
  private val callBacks: MutableList<(String) -> Unit> = mutableListOf()
  private var viewFinder: BarcodeViewFinder? = null
  /**
   * Remembered so startCameraPreview can apply them if they were set while the camera was off;
   * autofocus defaults to on.
   */
  private var flashEnabled = false
  private var autoFocusEnabled = true
  /**
   * Guards startCameraPreview and stopCamera so neither runs twice in a row.
   */
  private var isCameraStarted = false

  /**
   * Kept so that setting one dimension keeps the other in the rebuilt layout params.
   */
  private var frameWidth: Int? = null
  private var frameHeight: Int? = null
  constructor(context: Context) : super(context) {
    setResultHandler(this)
    setIsBorderCornerRounded(true)
    setBorderCornerRadius(10)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setResultHandler(this)
    setIsBorderCornerRounded(true)
    setBorderCornerRadius(10)
  }

  override fun createViewFinderView(context: Context): IViewFinder {
    // Builds the viewfinder on the first call and returns the same one on later calls.
    if (viewFinder == null) {
      viewFinder = BarcodeViewFinder(context)
    }
    return viewFinder!!
  }

  fun hideViewFinder() {
    viewFinder?.visibility = View.GONE
  }

  fun showViewFinder() {
    viewFinder?.visibility = View.VISIBLE
  }

  fun setFrameWidth(width: Int) {
    frameWidth = width
    // Params are replaced only if the viewfinder already has some; for example, setFrameWidth(300)
    // with no frame height and a current height of 500 gives LayoutParams(300, 500).
    viewFinder?.let { viewFinder ->
      viewFinder.layoutParams?.let {
        this.viewFinder?.layoutParams = ViewGroup
          .LayoutParams(width, frameHeight ?: it.height)
      }

    }

    viewFinder?.setFrameWidth(width)
  }

  fun setFrameHeight(height: Int) {
    frameHeight = height
    viewFinder?.let { viewFinder ->
      viewFinder.layoutParams?.let {
        this.viewFinder?.layoutParams = ViewGroup
          .LayoutParams(frameWidth ?: it.width, height)
      }
    }

    viewFinder?.setFrameHeight(height)
  }

  private fun setupLayoutHack() {
    Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
      // Re-posts itself, so the children are laid out and global layout listeners are notified on
      // every frame.
      override fun doFrame(frameTimeNanos: Long) {
        manuallyLayoutChildren()
        viewTreeObserver.dispatchOnGlobalLayout()
        Choreographer.getInstance().postFrameCallback(this)
      }
    })
  }

  /**
   * Each child is measured to exactly this view's measured size and placed at the top-left corner.
   */
  fun manuallyLayoutChildren() {
    // Measure and lay out every child to fill this view
    for (i in 0 until childCount) {
      val child: View = getChildAt(i)

      child.measure(
        MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
      )

      child.layout(0, 0, child.measuredWidth, child.measuredHeight)
    }
  }

  fun setFlashModeEnabled(enabled: Boolean) {
    flashEnabled = enabled
    // While the camera is off, only the field changes; startCameraPreview applies it later.
    if (isCameraStarted) {
      flash = enabled
    }
  }

  fun setAutoFocusEnabled(enabled: Boolean) {
    autoFocusEnabled = enabled
    if (isCameraStarted) {
      setAutoFocus(enabled)
    }
  }

  fun setOnResultListener(callBack: (String) -> Unit) {
    // Lambdas are compared with equals, so registering the same instance twice has no effect.
    if (!callBacks.contains(callBack)) {
      callBacks.add(callBack)
    }
  }

  override fun handleResult(rawResult: Result?) {
    // A null result or null text skips the callbacks, but the preview still resumes below.
    rawResult?.text?.let {
      // A copy: a callback may detach this view, which clears callBacks.
      callBacks.toList().forEach { callBack -> callBack(it) }
    }
    // Resumes decoding so the next barcode can be scanned.
    resumeCameraPreview(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Callbacks must be registered again after reattaching; stopping the camera releases it and
    // resets the flag, so the camera can start again.
    callBacks.clear()
    stopCamera()
  }

  fun startCameraPreview() {
    Log.e("BarcodeScannerView", "startCameraPreview $isCameraStarted ${hasCameraPermission()} $width $height")
    // Without the flag check, a resume after a permission grant would start the camera a second
    // time.
    if (hasCameraPermission() && !isCameraStarted) {
      setResultHandler(this)
      isCameraStarted = true
      startCamera()
      // Applied after startCamera, because the setters above touch the camera only once it has
      // started.
      flash = flashEnabled
      setAutoFocus(autoFocusEnabled)
    }
  }

  fun isCameraStarted(): Boolean{
    return isCameraStarted
  }

  override fun stopCamera() {
    // Only stop the camera when it was started
    if (isCameraStarted) {
      super.stopCamera()
      Log.e("BarcodeScannerView", "stopCamera $isCameraStarted")
      isCameraStarted = false
    }
  }

  fun onResume() {
    // Unlike startCameraPreview, this only resumes decoding and neither checks permission nor
    // starts the camera.
    super.resumeCameraPreview()
  }

  private fun hasCameraPermission(): Boolean {
    return this.context.isPermissionAlreadyPermit(Manifest.permission.CAMERA)
  }
}
