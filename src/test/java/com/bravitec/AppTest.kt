package com.bravitec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.GoogleApis
import com.bravitec.constant.AppConstant
import com.bravitec.model.response.UserModel
import com.google.gson.Gson
import io.paperdb.Paper
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Tests run the app's own screens in Robolectric against the stand-ins of stubs/server. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var backend: Backend

    @Before
    fun startStandIns() {
        backend = Backend.start(app.getString(R.string.base_url))
        GoogleApis.start(app.getString(R.string.google_api_url))
        Paper.book().destroy()
        AppConstant.IS_LOGIN_OPEN = false // a static: the last test's login screen may have left it set
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Runs the main looper until [done] holds: the server answers on other threads. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The activity [from] started last, started the way Android would start it. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            ?: error("no activity started")
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** A stored session for the seeded customer with [mobile], as OtpActivity stores one. */
    fun signIn(mobile: String): UserModel {
        val row = backend.store.find("customers", "mobile", mobile)
        val user = Gson().fromJson(row, UserModel::class.java)
        Paper.book().write("token", backend.issueToken(row))
        Paper.book().write("user", user)
        Paper.book().write("customerId", row["customer_id"].asString)
        Paper.book().write("isParent", if (row["parent_id"].asString.isEmpty()) 1 else 0)
        Paper.book().write("updateProfile", 1)
        Paper.book().write("isFirstTime", false)
        return user
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** What Glide was last asked to load into [v]. */
    fun shownIn(v: View): Any? = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        ?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }
}
