/*
 * Inflates one layout of each binding kind in a context themed with AppTheme and checks that the
 * views come back bound with their ids. It also checks that binding a view with a missing or
 * foreign layout tag is refused with the exact exception message.
 */
package com.bravitec

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.bravitec.databinding.ActivityLoginBinding
import com.bravitec.databinding.DialogLanguageBinding
import com.bravitec.databinding.FragmentIntro1Binding
import com.bravitec.databinding.FragmentOrderHistoryBinding
import com.bravitec.databinding.RowTagBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Layouts of each kind bind through com.bravitec.DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * The theme wrapper lets the AppCompat widgets in these layouts inflate outside an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun layoutsOfEachKindReturnTheirBindingsWithViewsBound() {
        val login: ActivityLoginBinding = DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false)
        assertNotNull(login.edtPhoneNumber)
        assertEquals(R.id.btnLogin, login.btnLogin.id)
        val dialog = DialogLanguageBinding.inflate(inflater)
        assertEquals(R.id.rvLanguage, dialog.rvLanguage.id)
        val row = RowTagBinding.inflate(inflater)
        // getBinding on the root returns the very binding object that inflate created.
        assertSame(row, DataBindingUtil.getBinding<RowTagBinding>(row.root))
        // committed binding classes, and a committed Impl over a generated base
        val history = FragmentOrderHistoryBinding.inflate(inflater)
        assertEquals(R.id.rvOrderHistory, history.rvOrderHistory.id)
        val intro = FragmentIntro1Binding.inflate(inflater)
        assertEquals(R.id.txtIntro, intro.txtIntro.id)
        // bind on a root that already has a binding yields a binding over the same root view.
        assertSame(intro.root, DataBindingUtil.bind<FragmentIntro1Binding>(intro.root)!!.root)
    }

    @Test
    fun aViewWithoutTheLayoutTagIsRefused() {
        // A plain View carries no layout tag, so bind throws with the tag message.
        val untagged = assertThrows(RuntimeException::class.java) { RowTagBinding.bind(View(context)) }
        assertEquals("view must have a tag", untagged.message)
        // A tag naming another layout, here row_home, fails the row_tag check with
        // IllegalArgumentException and the expected text.
        val wrong = View(context).apply { tag = "layout/row_home_0" }
        val refused = assertThrows(IllegalArgumentException::class.java) { RowTagBinding.bind(wrong) }
        assertEquals("The tag for row_tag is invalid. Received: layout/row_home_0", refused.message)
    }
}
