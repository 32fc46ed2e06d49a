package com.bravitec

import com.bravitec.activity.IntroActivity
import com.bravitec.activity.LoginActivity
import com.bravitec.activity.MainActivity
import com.bravitec.activity.SplashActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashIntroTest : AppTest() {
    private fun splashOpens(): String? {
        val splash = launch(SplashActivity::class.java)
        assertEquals("local-maps-key", Paper.book().read<String>("myKey1"))
        idleFor(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idleFor(200)
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun firstRunShowsTheIntroWhichEndsAtLoginAndIsNotShownAgain() {
        assertEquals(IntroActivity::class.java.name, splashOpens())
        val intro = launch(IntroActivity::class.java)
        repeat(3) { click(intro, R.id.txtNext) }
        click(intro, R.id.txtNext)
        next(intro, LoginActivity::class.java)
        assertEquals(LoginActivity::class.java.name, splashOpens())
    }

    @Test
    fun aSessionWithACompleteProfileOpensTheMainScreen() {
        signIn("9876543210")
        assertEquals(MainActivity::class.java.name, splashOpens())
        Paper.book().write("updateProfile", 0)
        assertEquals(LoginActivity::class.java.name, splashOpens())
    }
}
