package com.bravitec

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bravitec.activity.SplashActivity
import com.facebook.internal.FacebookInitProvider
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches SplashActivity as a launcher would, with the stand-ins
 * running, waits out the splash, prints the screen that shows and writes target/start.png.
 * Excluded from `mvn test`; run it with `mvn test -Dtest=Start`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {
    @Test
    fun start() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val splash = launch(SplashActivity::class.java)
        idleFor(3000)
        val intent = shadowOf(splash).nextStartedActivity ?: error("the splash started no screen")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        waitFor { true }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(320), root.height.coerceAtLeast(480), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${screen.javaClass.simpleName}; picture: ${png.absolutePath}")
    }
}
