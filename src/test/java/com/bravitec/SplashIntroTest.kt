/*
 * Tests of where the splash screen leads, the intro pager, the stored language and the permission
 * prompt. splashOpens launches the splash and checks it stored the maps key. It then advances the
 * clock to show that nothing starts by 2.9 s but something does by 3.1 s, and returns that
 * screen's class name. The route depends on Paper: a first run leads to IntroActivity, a run after
 * the intro to LoginActivity, and a session whose updateProfile is not 0 to MainActivity.
 */
package com.bravitec

import android.Manifest
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.activity.IntroActivity
import com.bravitec.activity.LoginActivity
import com.bravitec.activity.MainActivity
import com.bravitec.activity.SplashActivity
import com.bravitec.constant.AppConstant
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashIntroTest : AppTest() {
    private fun splashOpens(): String? {
        val splash = launch(SplashActivity::class.java)
        assertEquals("local-maps-key", Paper.book().read<String>("myKey1"))
        // The delay lies between 2900 and 3100 ms: nothing has started at 2900 and one screen has
        // started 200 ms later.
        idleFor(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idleFor(200)
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun firstRunShowsTheIntroWhichEndsAtLoginAndIsNotShownAgain() {
        assertEquals(IntroActivity::class.java.name, splashOpens())
        val intro = launch(IntroActivity::class.java)
        assertNotNull(intro.findViewById<ImageView>(R.id.imgIntro).drawable)
        // Three taps page through the intro; the fourth ends it.
        repeat(3) { click(intro, R.id.txtNext) }
        click(intro, R.id.txtNext)
        next(intro, LoginActivity::class.java)
        // Finishing the intro is remembered, so the next splash goes to login.
        assertEquals(LoginActivity::class.java.name, splashOpens())
    }

    @Test
    fun aSessionWithACompleteProfileOpensTheMainScreen() {
        signIn("9876543210")
        assertEquals(MainActivity::class.java.name, splashOpens())
        // With updateProfile 0 the same session is sent to login instead of the main screen.
        Paper.book().write("updateProfile", 0)
        assertEquals(LoginActivity::class.java.name, splashOpens())
    }

    @Test
    fun backOnTheSplashOpensNoScreenAfterIt() {
        // The splash is set up, backed out of and destroyed before its delay ends; no screen may
        // start once the delay has passed.
        val splash = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.get().onBackPressed()
        splash.pause().stop().destroy()
        idleFor(3100)
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())
    }

    @Test
    fun theStoredLanguageSetsTheLocale() {
        // Storing the language_3 text under AppConstant.language makes the next launch run in the
        // "gu" locale.
        Paper.book().write(AppConstant.language, app.getString(R.string.language_3))
        assertEquals("gu", launch(SplashActivity::class.java).resources.configuration.locales[0].language)
    }

    @Test
    fun aDeniedPermissionShowsTheSnackbarAndRetryAsksAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val splash = launch(SplashActivity::class.java)
        val ask = shadowOf(splash).lastRequestedPermission
        // Four permissions are asked at once; only the first is denied in the answer built below.
        assertEquals(4, ask.requestedPermissions.size)
        val denied = IntArray(4) { if (it == 0) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied)
        idleFor(3100)
        // One denial leaves the splash showing a snackbar with str_permission_denied formatted
        // with 1, and no screen opens even after the delay.
        assertEquals(app.getString(R.string.str_permission_denied, 1),
            splash.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        val screens = { generateSequence { shadowOf(splash).nextStartedActivity }.mapNotNull { it.component?.className }.toList() }
        assertEquals(emptyList<String>(), screens())
        // The snackbar's action asks for the permissions again.
        click(splash, com.google.android.material.R.id.snackbar_action)
        val again = shadowOf(splash).lastRequestedPermission
        // An all-zero array is PERMISSION_GRANTED for each of the four, after which the splash
        // goes on to the intro.
        splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, IntArray(4))
        idleFor(3100)
        assertEquals(listOf(IntroActivity::class.java.name), screens())
    }
}
