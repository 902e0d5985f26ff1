/*
 * Draws a round filter control split into four coloured ring sectors around a centred text label,
 * and reports which sector the user taps. onLayout computes size from the smaller view dimension.
 * From size it derives the hit rectangles, the stroke width and the two arc ovals; drawing reads
 * those values, and touch handling reads the rectangles and the center. A tap on the ring toggles
 * the selected sector, notifies SectorChooseListener and invalidates the view, so the next draw
 * pushes the selected arc outward onto the bigger oval. Nothing derived from size exists until
 * onLayout has run.
 */
package com.landano.clock2go2020.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.landano.clock2go2020.R

import timber.log.Timber

/**
 * Hosts a single text child (tvNumber) and acts as its own touch listener, so taps are handled in
 * onTouch.
 */
class CircleFilterView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyle: Int = 0) : ViewGroup(context, attrs, defStyle), View.OnTouchListener {

    private var ovalBig: RectF? = null
    private var ovalSmall: RectF? = null
    private val tvNumber = TextView(context)
    private val tvLabel = TextView(context)

    /**
     * Hit area for the top sector, filled in initBoundingRect; null until the first layout, so a
     * touch before then matches no sector.
     */
    private var topBoundingRect: Rect? = null

    private var bottomBoundingRect: Rect? = null

    private var leftBoundingRect: Rect? = null

    private var rightBoundingRect: Rect? = null

    /**
     * Center in view coordinates, set by initBoundingRect; getDistToCenter treats a null center as
     * distance 0.
     */
    private var circleCenter: Point? = null

    /**
     * Canvas of the draw in progress, kept only so drawArc can reach it; it is meaningful only
     * while dispatchDraw runs.
     */
    private var canvas: Canvas? = null

    /**
     * One stroke paint serves every arc; getColorPaint changes its color before each arc, so the
     * last drawn sector's color stays set afterwards.
     */
    private val paint = Paint()

    private val backgroundPaint = Paint()

    /**
     * Sector currently raised onto the big oval; NONE means no arc is raised.
     */
    private var selectedSector = Sector.NONE

    /**
     * Side in pixels of the square the circle is drawn in. The derived rects, paint and ovals are
     * only rebuilt in onLayout, so setting it from outside doesn't move them.
     */
    var size = 0f

    var sectorChooseListener: SectorChooseListener? = null

    /**
     * Read afresh each time, so it always follows size; 150 for a size of 300.
     */
    private val circleRadius get() = size / 2

    init {
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tvNumber.gravity = Gravity.CENTER
        this.addView(tvNumber)
        this.setOnTouchListener(this)
    }

    /**
     * Start angles follow Canvas arcs: degrees clockwise from the positive x axis with y growing
     * downward, so 225 to 315 is the upper quarter. Each sector owns 90 degrees, of which drawArc
     * draws 88 after a 2 degree margin. NONE has no angle or color and drawArc skips it.
     */
    enum class Sector(val startAngle: Int?, val colorId: Int?) {
        TOP(225, R.color.malachite),
        RIGHT(315, R.color.sunset_orange),
        BOTTOM(45, R.color.colorPrimary),
        LEFT(135, R.color.dark_gray),
        NONE(null, null)
    }

    /**
     * Places children left to right in rows, wrapping when the next one would reach the right
     * padding edge, then sizes the circle and rebuilds every value derived from it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        val parentLeft = paddingLeft
        val parentRight = measuredWidth - paddingRight
        val parentBottom = measuredHeight - paddingBottom
        val parentWidth = parentRight - parentLeft
        val parentHeight = parentBottom - paddingTop
        var childTop = paddingTop
        var childLeft = parentLeft
        var rowHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) return

            // Each child is measured to the whole content area, so the one text child fills the
            // view and its centred text sits in the middle of the circle.
            child.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY))

            val width = child.measuredWidth
            val height = child.measuredHeight
            if (childLeft + width >= parentRight) {
                childLeft = parentLeft
                childTop += rowHeight
                rowHeight = 0
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height)

            childLeft += width
            if (rowHeight < height) rowHeight = height
        }

        // Here width and height are the view's own, since the loop locals are out of scope; a
        // 300x400 view gives size 300, and the circle sits at the top left.
        size = Math.min(width, height).toFloat()

        initBoundingRect()
        initPaint()
        initOvals()
    }

    private fun initPaint() {
        // A tenth of size, 30 px for size 300. The stroke is centred on the oval edge, so a normal
        // arc covers radius 105 to 135 and a raised one 120 to 150, reaching the outer edge.
        paint.strokeWidth = size / 10
        paint.style = Paint.Style.STROKE
    }

    /**
     * The selected arc is drawn on the larger oval, so it sits further out than the others. For a
     * 300x300 view the small oval has radius 120 and the big one radius 135. Both are squares of
     * side size, matching the drawn circle.
     */
    private fun initOvals() {
        ovalSmall = RectF(0F, 0F, size, size).apply {
            inset(size / 10, size / 10)
        }

        ovalBig = RectF(0F, 0F, size, size).apply {
            inset(size / 20, size / 20)
        }
    }

    /**
     * Returns the shared paint itself, so the color holds only until the next call.
     */
    private fun getColorPaint(colorId: Int): Paint {
        paint.color = ContextCompat.getColor(context, colorId)
        return paint
    }

    /**
     * Paints in this order: the shadowed background disc, the white inner disc, the four arcs,
     * then the children, so the text lies over the rings.
     */
    override fun dispatchDraw(canvas: Canvas) {
        this.canvas = canvas

        val path = Path()
        backgroundPaint.color = ContextCompat.getColor(context, R.color.alice_blue)
        backgroundPaint.setShadowLayer(5f, 0f, 0f, 0xffcccccc.toInt())
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
        path.addCircle(size / 2, size / 2, size / 2, Path.Direction.CW)
        canvas.drawPath(path, backgroundPaint)

        val path2 = Path()
        backgroundPaint.color = ContextCompat.getColor(context, R.color.white)
        // Inner white disc of radius size/3.5, about 86 px for size 300.
        path2.addCircle(size / 2, size / 2, size / 3.5f, Path.Direction.CW)
        canvas.drawPath(path2, backgroundPaint)

        drawArc(Sector.TOP)
        drawArc(Sector.RIGHT)
        drawArc(Sector.LEFT)
        drawArc(Sector.BOTTOM)
        super.dispatchDraw(canvas)
    }

    /**
     * Raises the arc onto ovalBig when it is the selected sector; nothing is drawn before
     * initOvals has run.
     */
    private fun drawArc(sector: Sector) {
        if (sector == Sector.NONE) return

        val oval = if (selectedSector == sector) ovalBig else ovalSmall

        if (oval != null) {
            val path = Path()

            // TOP, for example, runs from 227 to 315 degrees and RIGHT starts at 317, leaving a 2
            // degree gap between neighbours. forceMoveTo true starts a new contour rather than
            // joining a line from the path origin.
            path.arcTo(oval, sector.startAngle!!.toFloat()+ DEGREE_SECTOR_MARGIN,
                    88f, true)
            canvas?.drawPath(path, getColorPaint(sector.colorId!!))
        }
    }

    /**
     * Only ACTION_DOWN is evaluated. A touch away from the ring returns false and leaves the event
     * unconsumed; every other event returns true.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val point = Point(event.x.toInt(), event.y.toInt())
            Timber.d("touch x = ${point.x}, y = ${point.y}")
            // Проверка на то попали ли по кольцу
            val distToCenter = getDistToCenter(point)
            // For size 300 the radius is 150, so only touches 50 to 250 px from the center pass, a
            // band reaching well inside the white disc.
            if (Math.abs(distToCenter - circleRadius) > MAX_TOUCH_DIFF) return false

            // The rectangles don't overlap. A point on the ring but outside all four, such as
            // (256, 256) on the 45 degree diagonal for size 300, gives NONE.
            when {
                topBoundingRect?.contains(point.x, point.y) == true -> chooseSector(Sector.TOP)
                bottomBoundingRect?.contains(point.x, point.y) == true -> chooseSector(Sector.BOTTOM)
                leftBoundingRect?.contains(point.x, point.y) == true -> chooseSector(Sector.LEFT)
                rightBoundingRect?.contains(point.x, point.y) == true -> chooseSector(Sector.RIGHT)
                else -> chooseSector(Sector.NONE)
            }
        }
        return true
    }

    /**
     * Toggles the selection. With TOP selected, tapping TOP gives NONE and onNothingChose; tapping
     * RIGHT gives RIGHT and onRightSectorChose. Exactly one callback fires per call, then
     * invalidate redraws with the new raised arc.
     */
    private fun chooseSector(touchedSector: Sector) {
        Timber.d("touchedSector = $touchedSector, selectedSector = $selectedSector")

        selectedSector = if (selectedSector == touchedSector) Sector.NONE
        else touchedSector

        when (selectedSector) {
            Sector.TOP -> sectorChooseListener?.onTopSectorChose()
            Sector.RIGHT -> sectorChooseListener?.onRightSectorChose()
            Sector.BOTTOM -> sectorChooseListener?.onBottomSectorChose()
            Sector.LEFT -> sectorChooseListener?.onLeftSectorChose()
            Sector.NONE -> sectorChooseListener?.onNothingChose()
        }

        invalidate()
    }

    /**
     * Euclidean distance. Before layout it returns 0 and circleRadius is also 0, so the ring check
     * passes and the tap resolves to NONE.
     */
    private fun getDistToCenter(point: Point): Double {
        val center = circleCenter ?: return 0.0
        return Math.sqrt(Math.pow((point.x - center.x).toDouble(), 2.0)
                + Math.pow((point.y - center.y).toDouble(), 2.0))
    }

    /**
     * Инициализация областей нажатия
     */
    private fun initBoundingRect() {
        // For size 300, center (150,150) and radius 150: top spans x 75..225, y 0..75; bottom x
        // 75..225, y 225..300; left x 0..75, y 75..225; right x 225..300, y 75..225. Each covers
        // the middle of its side of the ring.
        val center = Point((size / 2).toInt(), (size / 2).toInt())
        circleCenter = center

        topBoundingRect = Rect((center.x - circleRadius / 2).toInt(),
                (center.y - circleRadius).toInt(),
                (center.x + circleRadius / 2).toInt(),
                (center.y - circleRadius / 2).toInt())

        bottomBoundingRect = Rect((center.x - circleRadius / 2).toInt(),
                (center.y + circleRadius / 2).toInt(),
                (center.x + circleRadius / 2).toInt(),
                (center.y + circleRadius).toInt())

        leftBoundingRect = Rect((center.x - circleRadius).toInt(),
                (center.y - circleRadius / 2).toInt(),
                (center.x - circleRadius / 2).toInt(),
                (center.y + circleRadius / 2).toInt())

        rightBoundingRect = Rect((center.x + circleRadius / 2).toInt(),
                (center.y - circleRadius / 2).toInt(),
                (center.x + circleRadius).toInt(),
                (center.y + circleRadius / 2).toInt())
    }

    /**
     * Builds two-line text: the number in bold malachite, a line break, then the label in
     * colorText. An empty label returns just the number and the break.
     */
    private fun getSpannableTimeBuilder(number: String, label: String): SpannableStringBuilder {
        // Сборка заголовка
        val builder = SpannableStringBuilder()
        val numberSpannableString = SpannableString(number)
        // Цвет числа
        val foregroundColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.malachite))
        // Жирный шрифт числа
        val boldSpan = StyleSpan(Typeface.BOLD)
        numberSpannableString.setSpan(foregroundColor, 0, numberSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        numberSpannableString.setSpan(boldSpan, 0, numberSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(numberSpannableString)
        builder.append(System.getProperty("line.separator"))

        // Цвет лейбла
        if (label.isEmpty()) return builder
        val labelSpannableString = SpannableString(label)
        val foregroundColorLabel = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorText))
        labelSpannableString.setSpan(foregroundColorLabel, 0, labelSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(labelSpannableString)

        Timber.d("text, = $builder")
        return builder
    }

    /**
     * Replaces tvNumber's whole text with the styled number and label.
     */
    @SuppressLint("SetTextI18n")
    fun updateText(number: String, label: String) {
        tvNumber.setText(getSpannableTimeBuilder(number, label), TextView.BufferType.SPANNABLE)
    }

    /**
     * Called from chooseSector: the callback matching the newly selected sector, or onNothingChose
     * when the selection clears.
     */
    interface SectorChooseListener {
        fun onTopSectorChose()
        fun onBottomSectorChose()
        fun onLeftSectorChose()
        fun onRightSectorChose()
        fun onNothingChose()
    }

    companion object {
        /**
         * Pixels on either side of the outer radius that still count as a ring touch. It doesn't
         * scale with size, so on a small view it covers most of the disc.
         */
        private const val MAX_TOUCH_DIFF = 100
        private const val DEGREE_SECTOR_MARGIN = 2f
    }
}
