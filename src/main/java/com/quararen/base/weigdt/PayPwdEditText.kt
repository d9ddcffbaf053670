/*
 * A numeric EditText that draws its own cells: initStyle sets length, input cap, paints and
 * background, and onDraw splits the width into equal cells with lines between them and centers one
 * character per cell, shown as dots unless setShowPwd(true).
 */
package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText

/** A code entry of equal cells split by lines, one digit a cell. */
class PayPwdEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private val cellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val splitPaint = Paint()
    /**
     * Stays six until initStyle changes it; onDraw divides the width by it.
     */
    private var length = 6

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        setShowPwd(false)
    }

    /**
     * splitLineColor and textColor are color resource ids, resolved via getColor; textSize is in
     * sp.
     */
    fun initStyle(bgResId: Int, length: Int, splitLineWidth: Float, splitLineColor: Int, textColor: Int, textSize: Int) {
        setBackgroundResource(bgResId)
        this.length = length
        // Caps input at length characters, so the text never needs more cells than are drawn.
        filters = arrayOf(InputFilter.LengthFilter(length))
        splitPaint.strokeWidth = splitLineWidth
        splitPaint.color = context.getColor(splitLineColor)
        cellPaint.color = context.getColor(textColor)
        cellPaint.textSize = textSize * resources.displayMetrics.scaledDensity
    }

    /** true shows the digits, false dots. */
    fun setShowPwd(show: Boolean) {
        transformationMethod = if (show) null else PasswordTransformationMethod.getInstance()
    }

    fun getPwdText() = text.toString()

    /**
     * super.onDraw is not called, so the EditText's own text and cursor are never drawn; the
     * background still is, by View.draw.
     */
    override fun onDraw(canvas: Canvas) {
        // Example: width 600 and length 6 give 100-pixel cells, lines at 100 to 500, and the third
        // character centered at 250.
        val cell = width / length.toFloat()
        for (i in 1 until length) canvas.drawLine(cell * i, 0f, cell * i, height.toFloat(), splitPaint)
        // ascent is negative, so this baseline puts the glyphs' middle at half the height.
        val baseline = (height - cellPaint.ascent() - cellPaint.descent()) / 2
        (transformationMethod?.getTransformation(text, this) ?: text)
            .forEachIndexed { i, c -> canvas.drawText(c.toString(), cell * i + cell / 2, baseline, cellPaint) }
    }
}
