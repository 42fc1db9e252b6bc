package ru.lorsalor.dhammapada

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Pumps the main looper until [condition] holds: Room delivers rows from its own threads. */
fun waitUntil(condition: () -> Boolean) {
    // Waits ten seconds, after which check() fails with IllegalStateException.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs the tasks queued on the main looper, such as LiveData deliveries posted from Room's
        // threads.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        Thread.sleep(10)
    }
}

fun startMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The list of the screen that shows now, once it has [rows] rows. */
fun shownList(activity: MainActivity, rows: Int): RecyclerView {
    lateinit var list: RecyclerView
    waitUntil {
        list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // childCount > 0 ensures the rows are laid out, so findViewHolderForAdapterPosition finds
        // them.
        list.adapter?.itemCount == rows && list.childCount > 0
    }
    return list
}

fun RecyclerView.textOf(row: Int, id: Int): String =
    findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id)!!.text.toString()

/** Taps the chapter list's row [row] and returns the verse list once its [verses] rows show. */
fun openChapter(activity: MainActivity, row: Int, verses: Int = 2): RecyclerView {
    // Waits for all 26 chapters before tapping, since the row must exist as a view holder.
    shownList(activity, 26).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    return shownList(activity, verses)
}

/** Room refuses blocking calls on the main thread, which a Robolectric test runs on. */
fun <T> offMainThread(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
