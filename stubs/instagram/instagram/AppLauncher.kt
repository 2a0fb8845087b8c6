// Starts the app as the launcher does, under Robolectric (the Android host here), against the Instagram stand-in, and prints the screens that come up.
package instagram

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.mango.storysaver.instant.R
import com.pritador.instasaver.LoginActivity
import com.pritador.instasaver.SplashActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Path
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val user = System.getProperty("launcher.user")
        if (user != null) AppHost.signIn(user, System.getProperty("launcher.password")).finish()
        for (activity in AppHost.launch()) {
            println("== " + activity.javaClass.simpleName)
            AppHost.texts(activity).forEach { println("   $it") }
        }
    }

    companion object {
        /** Arguments: the stand-in's data file, then optionally a data-file account's username and password to sign in with. */
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("instagram.baseUrl", InstagramStandIn.start(Path.of(args[0])).baseUrl())
            if (args.size > 2) {
                System.setProperty("launcher.user", args[1])
                System.setProperty("launcher.password", args[2])
            }
            val result = JUnitCore().run(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** Drives the Android host for the launcher and the tests: starts activities the way the system does and waits for the app's background work. */
object AppHost {
    /** Runs the main looper, where background work posts its results, until [done] holds; fails after 15 seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Lets background work that has no visible end finish. */
    fun settle(millis: Long = 600) {
        val end = System.currentTimeMillis() + millis
        waitFor { System.currentTimeMillis() > end }
    }

    /** Starts the activities that [from] started, the way the system would, in the order they were started. */
    fun startedActivities(from: Activity): List<Activity> {
        val started = ArrayList<Activity>()
        while (true) {
            val intent: Intent = shadowOf(from.application).nextStartedActivity ?: return started
            started.add(0, Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get())
        }
    }

    /** Launches SplashActivity as the launcher does and returns the screens it opened, in the order they came up. */
    fun launch(): List<Activity> {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val screens = startedActivities(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        settle()
        return screens
    }

    /** Signs in on LoginActivity as a browser would on its page: posts the form, keeps the cookies the page sets, finishes loading. Returns the main screen that opens. */
    fun signIn(username: String, password: String): Activity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = login.findViewById<WebView>(R.id.webview)
        val page = shadowOf(webView).lastLoadedUrl
        // Robolectric's WebView fetches nothing, so the form is posted here and onPageFinished is
        // called by hand; an Android WebView would load the page itself.
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("username=${URLEncoder.encode(username, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
        connection.headerFields["Set-Cookie"]?.forEach { CookieManager.getInstance().setCookie(page, it) }
        connection.inputStream.close()
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        waitFor { login.isFinishing }
        return startedActivities(login).last()
    }

    /** The texts a user sees on the activity's screen. */
    fun texts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is WebView) texts.add("page " + shadowOf(view).lastLoadedUrl)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }
}
