package com.bravitec.utility

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts a number with at most digitsBeforeDot digits before the dot, digitsAfterDot after it,
 * and no more than maxValue.
 */
class DecimalDigitsInputFilter1(digitsBeforeDot: Int, digitsAfterDot: Int, private val maxValue: Double) : InputFilter {

    private val pattern = Regex(
        if (digitsAfterDot > 0) "[0-9]{0,$digitsBeforeDot}(\\.[0-9]{0,$digitsAfterDot})?" else "[0-9]{0,$digitsBeforeDot}"
    )

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        if (!pattern.matches(result)) return ""
        val value = result.toDoubleOrNull() ?: return null
        return if (value > maxValue) "" else null
    }
}
