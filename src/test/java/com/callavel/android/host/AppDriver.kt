package com.callavel.android.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.callavel.android.HostedRunner
import com.callavel.android.servicelayer.location.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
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
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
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
                    "type" -> arg.split(" ", limit = 2).let { (find(it[0]) as EditText).setText(it.getOrElse(1) { "" }) }
                    "back" -> activity.onBackPressed()
                    "scroll" -> scroll(arg)
                    "drawer" -> activity.findViewById<DrawerLayout>(com.callavel.android.R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
                    "menu" -> Shadows.shadowOf(activity).clickMenuItem(id(arg))
                    "start" -> start(arg)
                    "wait" -> ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
                    "shot" -> { shot(arg.ifEmpty { null }); continue }
                    "quit" -> break
                    else -> { println("commands: click ID|TEXT, type ID TEXT, back, drawer, menu ID, start CLASS [k=v ...], wait, shot [FILE], quit"); continue }
                }
            } catch (e: Exception) {
                println("failed: $e")
            }
            show()
        }
    }

    private fun settle() {
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        Shadows.shadowOf(activity).nextStartedActivity?.let { Parcel.obtain().apply { it.writeToParcel(this, 0); setDataPosition(0) } }?.let { parcel ->
            val next = Intent.CREATOR.createFromParcel(parcel) // handed over through a parcel, as Android does
            stack.add(activity)
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            ShadowLooper.idleMainLooper()
        }
        while (activity.isFinishing && stack.isNotEmpty()) activity = stack.removeAt(stack.size - 1)
    }

    private fun start(arg: String) {
        val parts = arg.split(" ")
        val intent = Intent(activity, Class.forName(parts[0]))
        parts.drop(1).forEach { kv -> kv.split("=", limit = 2).let { intent.putExtra(it[0], it.getOrElse(1) { "" }) } }
        activity.startActivity(intent)
    }

    /** The device's position fix ("location LAT LNG"), handed to the app as its location service does. */
    private fun location(arg: String) = arg.split(" ").let {
        EventBus.getDefault().postSticky(LocationEvent(Location("fused").apply { latitude = it[0].toDouble(); longitude = it[1].toDouble() }))
    }

    private fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    private fun find(key: String): View? =
        activity.findViewById<View>(id(key)).takeIf { id(key) != 0 } ?: views(activity.window.decorView).firstOrNull {
            (it as? TextView)?.text?.toString() == key && it.isShown
        }?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun show() {
        settle()
        println("activity: ${activity.javaClass.name}")
        views(activity.window.decorView).filter { it.isShown }.forEach { v ->
            val name = if (v.id > 0) runCatching { activity.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
            val text = (v as? TextView)?.text?.toString()?.replace("\n", " ") ?: ""
            if (name.isNotEmpty() || text.isNotEmpty()) println("  ${v.javaClass.simpleName} ${name.ifEmpty { "-" }} $text".trimEnd())
        }
        shot(null)
    }

    private fun shot(file: String?) {
        val root = activity.window.decorView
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
