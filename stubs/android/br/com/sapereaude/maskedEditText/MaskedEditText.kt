// Stand-in for egslava's edittext-mask (br.com.sapereaude.maskedEditText.MaskedEditText, not served by the registry): an EditText whose rawText is the digits typed.
package br.com.sapereaude.maskedEditText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MaskedEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val rawText: String
        get() = (text ?: "").toString().filter { it.isDigit() }
}
