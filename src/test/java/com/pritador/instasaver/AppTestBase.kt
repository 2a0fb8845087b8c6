package com.pritador.instasaver

import android.app.Activity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import instagram.AppHost
import instagram.InstagramStandIn
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Every test runs the app against the Instagram stand-in serving src/test/resources/instagram/data.json. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @Before
    fun pointAtStandIn() {
        System.setProperty("instagram.baseUrl", standIn.baseUrl())
        // FileProvider keeps the folders of its first use in the run, and each test's app has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Signs [user] in through the sign-in screen and returns the main screen once its data is shown. */
    fun signIn(user: String = "alice"): MainActivity {
        val main = AppHost.signIn(user, "$user-pass") as MainActivity
        AppHost.settle()
        return main
    }

    /** Runs [block] off the main thread, as Room requires for its queries. */
    fun <T> offMain(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The fragments anywhere in the activity's fragment tree. */
    fun fragments(activity: Activity): List<Fragment> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    /** The fragment of type [T] in the activity's fragment tree. */
    inline fun <reified T : Fragment> fragment(activity: Activity): T = fragments(activity).filterIsInstance<T>().first()

    companion object {
        val standIn: InstagramStandIn by lazy { InstagramStandIn.start(Path.of("src/test/resources/instagram/data.json")) }
    }
}
