package com.callavel.android.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcel
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.callavel.android.HostedRunner
import com.callavel.android.browserSubmit
import com.callavel.android.deviceAt
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The start command's host: starts the app under Robolectric as Android would (Application, then the
 * manifest's launcher activity), prints the current activity and its visible views after each step,
 * saves a PNG of the screen, and takes typed commands from standard input (see README).
 */
@RunWith(HostedRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDriver {

    private lateinit var activity: Activity
    private val stack = mutableListOf<Activity>()
    private var shots = 0

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Frames come as the device's clock moves on (frame() steps of 16 ms), not each time a view asks for one: a screen
        // that draws without end (the ticket's running clock, a spinner) would otherwise keep one step from returning.
        ShadowChoreographer.setPaused(true)
        deviceWorkScheduling()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = launchActivity(launch)
        show()
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (cmd) {
                    "click" -> find(arg)?.performClick() ?: println("no view $arg")
                    "location" -> location(arg)
                    "deny" -> deny()
                    "days" -> days(arg.toInt())
                    "tap" -> shownView(arg)?.let { tap(it) } ?: println("no view $arg")
                    "type" -> arg.split(" ", limit = 2).let { (find(it[0]) as EditText).setText(it.getOrElse(1) { "" }) }
                    // As the back key: a dialog on top (sheet, alert) takes it first, with its own key handling.
                    "back" -> shownDialog()?.let { d -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { d.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
                        ?: activity.onBackPressed()
                    "drawer" -> (views(root()).first { it is DrawerLayout } as DrawerLayout).openDrawer(GravityCompat.START)
                    "menu" -> Shadows.shadowOf(activity).clickMenuItem(id(arg))
                    "popup" -> ShadowPopupMenu.getLatestPopupMenu()!!.menu.let { m -> (0 until m.size()).map(m::getItem).first { it.title == arg } }
                        .let { it.javaClass.getMethod("invoke").invoke(it) }
                    "start" -> start(arg)
                    "page" -> page(arg)
                    "form" -> form(arg)
                    "scroll" -> scroll(arg)
                    "wait" -> ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
                    "shot" -> { shot(arg.ifEmpty { null }); continue }
                    "quit" -> break
                    else -> { println("commands: click ID|TEXT, tap ID|TEXT, type ID TEXT, back, drawer, menu ID, popup TEXT, start CLASS [k=v|k:MODEL=JSON ...], page URL, form NAME=VALUE ..., scroll [ID], location LAT LNG, deny, days N, wait, shot [FILE], quit"); continue }
                }
            } catch (e: Exception) {
                println("failed: $e")
            }
            show()
        }
    }

    private fun settle() {
        repeat(20) { uncover(); frame(); Thread.sleep(50) }
        while (true) {
            val forResult = Shadows.shadowOf(activity).peekNextStartedActivityForResult()?.intent
            val parcel = Shadows.shadowOf(activity).nextStartedActivity?.let { Parcel.obtain().apply { it.writeToParcel(this, 0); setDataPosition(0) } } ?: break
            val next = Intent.CREATOR.createFromParcel(parcel) // handed over through a parcel, as Android does
            if (next.component == null) {
                next.component = activity.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.takeIf { it.packageName == activity.packageName }?.let { android.content.ComponentName(it.packageName, it.name) }
            }
            val top = stack.lastOrNull { it.componentName == next.component }
            when {
                next.component == null && next.scheme in listOf("http", "https") -> {
                    browserPage = next.dataString
                    println("browser: $browserPage")
                }
                next.component == null -> println("system: ${next.action}") // a screen of the system, not of the app
                top != null && next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> {
                    // Those above the activity in the stack close; it takes the intent (SINGLE_TOP) or starts anew.
                    while (activity !== top) {
                        controllers.remove(activity)?.pause()?.stop()?.destroy()
                        activity = stack.removeAt(stack.size - 1)
                    }
                    if (next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) controllers[activity]?.newIntent(next)
                    else {
                        controllers.remove(activity)?.pause()?.stop()?.destroy()
                        activity = launchActivity(next)
                    }
                }
                else -> {
                    // As Android: the activity below pauses, the new one starts, then the one below stops.
                    val below = activity.also { stack.add(it) }
                    controllers[below]?.pause()
                    activity = launchActivity(next, below.takeIf { forResult?.filterEquals(next) == true })
                    controllers[below]?.stop()
                }
            }
            repeat(20) { frame() }
        }
        uncover()
    }

    /** The device's clock moves on by a frame; what falls due runs, and the window lays out and draws. */
    private fun frame() = ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** As soon as the activity on top has finished (and started nothing), the one below gets its result and comes to the front again. */
    private fun uncover() {
        while (activity.isFinishing && stack.isNotEmpty() && Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
            val done = activity
            activity = stack.removeAt(stack.size - 1)
            runCatching { Shadows.shadowOf(activity).receiveResult(done.intent, Shadows.shadowOf(done).resultCode, Shadows.shadowOf(done).resultIntent) }
            controllers.remove(done)?.pause()?.stop()?.destroy()
            controllers[activity]?.restart()?.resume()?.postResume()
            frame()
        }
    }

    private val controllers = mutableMapOf<Activity, ActivityController<Activity>>()

    /**
     * As on a phone: the app runs in its default process (Robolectric leaves the application's
     * process name empty, so WorkManager took it for a secondary process and scheduled no work),
     * and the network is connected and validated, so the app's background work (the purchase
     * sync) runs when it is enqueued.
     */
    private fun deviceWorkScheduling() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        androidx.work.impl.WorkManagerImpl.getInstance(app).schedulers
            .filterIsInstance<androidx.work.impl.background.greedy.GreedyScheduler>()
            .forEach { it.javaClass.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, null) }
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED))
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts the activity of [intent]; one started for its result knows its [caller]. */
    private fun launchActivity(intent: Intent, caller: Activity? = null): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { c -> caller?.let { Shadows.shadowOf(c.get()).setCallingActivity(it.componentName) } }.setup()
            .also { controllers[it.get()] = it }.get()

    /** The page the device's browser shows (the app opened it there), and where sending its form leads. */
    private var browserPage: String? = null

    private fun form(arg: String) {
        val fields = arg.split(" ").filter { it.isNotEmpty() }.associate { it.substringBefore("=") to it.substringAfter("=") }
        val next = browserSubmit(browserPage ?: return println("no browser page"), fields) ?: return println("browser: the page stays")
        browserPage = null
        activity.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(next)))
    }

    /** The shop's web page (or any web view) reaches [url], as when the person follows its links. */
    private fun page(url: String) = (views(root()).first { it is WebView } as WebView).let {
        Shadows.shadowOf(it).performSuccessfulPageLoadClientCallbacks()
        it.loadUrl(url)
    }

    /** Extras are strings (key=value) or one of the app's models (key:CLASS=JSON, read with the app's Gson). */
    private fun start(arg: String) {
        val parts = arg.split(Regex(" (?=\\w+(:[\\w.$]+)?=)"))
        val intent = Intent(activity, Class.forName(parts[0]))
        parts.drop(1).forEach { kv -> kv.split("=", limit = 2).let { (key, value) ->
            if (':' !in key) intent.putExtra(key, value)
            else intent.putExtra(key.substringBefore(':'), com.callavel.android.rest.volley.VolleyConfig().gson.fromJson(value, Class.forName(key.substringAfter(':'))) as android.os.Parcelable)
        } }
        activity.startActivity(intent)
    }

    /** The device's position fix ("location LAT LNG"), reported by the device's GPS. */
    private fun location(arg: String) = arg.split(" ").let { deviceAt(it[0].toDouble(), it[1].toDouble()) }

    /** The person refused the location permission before: it is not granted, and Android says a rationale is due. */
    private fun deny() {
        val app = RuntimeEnvironment.getApplication()
        Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        Shadows.shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true)
    }

    /** [n] days pass on the device's clock: libfaketime, which the start command preloads, reads its offset from this file at most a second later. */
    private fun days(n: Int) {
        val clock = File(System.getenv("FAKETIME_TIMESTAMP_FILE") ?: return println("the device's clock can't move: install Debian's faketime"))
        clock.writeText("+${clock.readText().trim().removePrefix("+").removeSuffix("d").toInt() + n}d\n")
        Thread.sleep(1100)
    }

    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun find(key: String): View? =
        shownView(key)?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }

    /** A view a finger can reach (shown and enabled) with the id or the text [key], the text as it is printed. */
    private fun shownView(key: String): View? = id(key).let { id ->
        views(root()).firstOrNull { it.isShown && it.isEnabled && ((id != 0 && it.id == id) || (it as? TextView)?.text?.toString()?.replace("\n", " ") == key) }
    }

    /**
     * A finger's tap in the middle of the view, given to the list that holds it (lists that take touches, not clicks);
     * a view that its scrolling parent holds out of sight (a row of choices) is first swiped into sight.
     */
    private fun tap(v: View) {
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true)
        val target = generateSequence(v.parent as? View) { it.parent as? View }.firstOrNull { it is androidx.recyclerview.widget.RecyclerView } ?: root()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val base = IntArray(2).also { target.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            val event = android.view.MotionEvent.obtain(time, time, action, at[0] - base[0] + v.width / 2f, at[1] - base[1] + v.height / 2f, 0)
            target.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The latest dialog (sheet, alert) while it shows. */
    private fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The window on top: the dialog that shows, else the activity's. */
    private fun root(): View = shownDialog()?.window?.decorView ?: activity.window.decorView

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private var toast: android.widget.Toast? = null

    private fun show() {
        settle()
        println("activity: ${activity.javaClass.name}")
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("toast: ${ShadowToast.getTextOfLatestToast()}") }
        views(root()).filter { it.isShown }.forEach { v ->
            val name = if (v.id > 0) runCatching { activity.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
            val text = (v as? TextView)?.text?.toString()?.replace("\n", " ") ?: ""
            if (name.isNotEmpty() || text.isNotEmpty()) println("  ${v.javaClass.simpleName} ${name.ifEmpty { "-" }} $text".trimEnd())
        }
        shot(null)
    }

    private fun shot(file: String?) {
        val root = root()
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val out = File(file ?: "target/screens/screen-${shots++}.png").apply { parentFile?.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${out.path}")
    }

    /** Scrolls the view [arg] names, else the first shown list that can scroll down, by half its height. */
    private fun scroll(arg: String) {
        val view = (if (arg.isEmpty()) null else find(arg))
            ?: views(activity.window.decorView).first { it.isShown && it is androidx.recyclerview.widget.RecyclerView && it.canScrollVertically(1) }
        view.scrollBy(0, view.height / 2)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Request.method(AppDriver::class.java, "run"))
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
