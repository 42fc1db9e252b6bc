package ru.lorsalor.dhammapada

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: starts the app under Robolectric as Android does
 * (MainApplication, then MainActivity), prints the texts the screen shows and writes the screen
 * to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = startMainActivity()
        // Waits for all 26 chapters so the drawn screen shows loaded rows.
        shownList(activity, 26)
        val screen = activity.window.decorView
        printTexts(screen)
        // NATIVE graphics mode lets draw() produce real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The target directory must already exist, or outputStream() throws FileNotFoundException.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png")
    }

    private fun printTexts(view: View) {
        // Only text views that are shown and not empty are printed, depth-first in child order.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
