/*
 * Draws the scanner viewfinder: a centred framing rectangle, sized from an explicit width and
 * height or from the view width minus the horizontal padding, with a rounded label box holding
 * instruction text above it. The text bounds are measured once at construction, and colours,
 * paints and dimensions load lazily from resources. updateFramingRect recomputes the rectangle and
 * reports its top-left corner, and onDraw positions the label relative to the rectangle's top.
 */
package veltador.barcodescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import me.dm7.barcodescanner.core.ViewFinderView

class BarcodeViewFinder : ViewFinderView {
  /**
   * Stays empty until updateFramingRect runs; getFramingRect returns this rectangle.
   */
  private var mFramingRect = Rect(0, 0, 0, 0)
  private var frameWidth: Int? = null
  private var frameHeight: Int? = null
  private val tutorialTextPaint: Paint by lazy {
    val paint = Paint()
    paint.color = Color.WHITE
    paint.textSize = resources.getDimensionPixelSize(R.dimen.tutorial_text_size).toFloat()
    paint.typeface = Typeface.DEFAULT_BOLD
    paint
  }
  private val rectBackgroundColor: Int by lazy {
    ContextCompat.getColor(context, R.color.rect_background_color)
  }
  private val rectStrokeColor: Int by lazy {
    ContextCompat.getColor(context, R.color.rect_border_color)
  }
  private val rectTextPaint: Paint by lazy {
    val paint = Paint()
    paint.style = Paint.Style.FILL
    paint
  }
  private val paddingVertical: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.padding_vertical)
  }
  private val paddingHorizontal: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.padding_horizontal)
  }
  private val radius: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.radius)
  }
  private val marginBottom: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.margin_bottom)
  }
  private val frameBorderSize: Int by lazy {
    resources.getDimensionPixelSize(R.dimen.frame_border_size)
  }

  constructor(context: Context) : super(context) {
    initView()
  }

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    initView()
  }

  /**
   * Initialized before either constructor body runs, so initView can fill it with the measured
   * size of the instruction text.
   */
  private val bounds = Rect()
  fun setFrameWidth(width: Int) {
    frameWidth = width
    setupViewFinder()
  }

  fun setFrameHeight(height: Int) {
    frameHeight = height
    setupViewFinder()
  }

  /**
   * Called with the frame's left and top edges after each updateFramingRect.
   */
  var viewFinderPositioned: ((x: Float, y: Float) -> Unit)? = null

  override fun getFramingRect(): Rect {
    return mFramingRect
  }

  private fun initView() {
    // Measures the whole string with the bold text paint; onDraw sizes and positions the label
    // from the result.
    tutorialTextPaint.getTextBounds(
      context.getString(R.string.center_barcode_in_scanner), 0, context
        .getString(R.string.center_barcode_in_scanner).length, bounds
    )
    setBorderColor(ContextCompat.getColor(context, R.color.frame_border_color))
    setBorderLineLength(frameBorderSize)
    setBorderStrokeWidth(resources.getDimensionPixelSize(R.dimen.frame_border_stroke_width))
  }

  private fun getFrameWidth(): Int {
    // Without an explicit width, a view 1080 wide with horizontal padding 60 gives 960.
    return frameWidth ?: width - paddingHorizontal * 2
  }

  private fun getFrameHeight(): Int {
    // The fallback also uses the view width, so the default frame is square.
    return frameHeight ?: width - paddingHorizontal * 2
  }

  @Synchronized
  override fun updateFramingRect() {
    // Integer centring: in a 1080×1920 view with a 960×960 frame, x is 60 and y is 480, which
    // gives Rect(60, 480, 1020, 1440).
    val x = (width - getFrameWidth()) / 2
    val y = (height - getFrameHeight()) / 2

    mFramingRect = Rect(x, y, x + getFrameWidth(), y + getFrameHeight())
    viewFinderPositioned?.invoke(x.toFloat(), y.toFloat())
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // One paint serves both the fill pass and the stroke pass, so its style and colour are reset
    // at each draw.
    rectTextPaint.style = Paint.Style.FILL
    rectTextPaint.color = rectBackgroundColor
    // The box spans the centred text plus horizontal padding, and its bottom sits marginBottom
    // above the frame. With width 1080, text 400×40, padding 30 horizontal and 20 vertical, margin
    // 50 and frame top 480, it runs from (310, 350) to (770, 430).
    canvas.drawRoundRect(
      (width - bounds.width()) * 1.0f / 2 - paddingHorizontal, mFramingRect.top
        .toFloat() - marginBottom - bounds.height() - paddingVertical * 2, (width - bounds.width()) * 1.0f /
        2 - paddingHorizontal + bounds.width() + paddingHorizontal * 2, mFramingRect.top.toFloat() -
        marginBottom, radius.toFloat(), radius
        .toFloat(), rectTextPaint
    )

    // Strokes the border over the same rectangle that was just filled.
    rectTextPaint.style = Paint.Style.STROKE
    rectTextPaint.color = rectStrokeColor
    canvas.drawRoundRect(
      (width - bounds.width()) * 1.0f / 2 - paddingHorizontal, mFramingRect.top
        .toFloat() - marginBottom - bounds.height() - paddingVertical * 2, (width - bounds.width()) * 1.0f /
        2 - paddingHorizontal + bounds.width() + paddingHorizontal * 2, mFramingRect.top.toFloat() -
        marginBottom, radius.toFloat(), radius
        .toFloat(), rectTextPaint
    )


    // The baseline sits marginBottom + paddingVertical above the frame top and x centres the text;
    // in the same example, that is x 340 and baseline 410.
    canvas.drawText(
      context.getString(R.string.center_barcode_in_scanner), (width - bounds
        .width()) * 1.0f / 2, mFramingRect.top.toFloat() - marginBottom - paddingVertical, tutorialTextPaint
    )
  }


}
