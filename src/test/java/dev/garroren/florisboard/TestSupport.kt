package dev.garroren.florisboard

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** The application that Robolectric created from the manifest. */
fun app(): KeyboardApplication = RuntimeEnvironment.getApplication() as KeyboardApplication

private val background = Executors.newSingleThreadExecutor()

/** Runs [block] off the main thread, where Room allows database calls. */
fun <T> onBackground(block: () -> T): T = try {
    background.submit(block).get()
} catch (e: ExecutionException) {
    throw e.cause!!
}

/** Observes this LiveData and runs the main looper until its value [matches]. */
fun <T> LiveData<T>.awaitValue(matches: (T) -> Boolean = { true }): T {
    observeForever {}
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val current = value
        if (current != null && matches(current)) return current
        check(System.currentTimeMillis() < deadline) { "no matching value, last: $current" }
        Thread.sleep(10)
    }
}
