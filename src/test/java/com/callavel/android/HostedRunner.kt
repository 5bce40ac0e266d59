package com.callavel.android

import android.view.View
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.io.File
import java.lang.reflect.Method
import java.net.Socket

/**
 * Runs a test as the device would start the app: the content providers of the (merged) manifest
 * are created before Application.onCreate, which WorkManager and Firebase rely on. The backend
 * stand-in (stubs/backend/server.py) answers on the app's default_url, localhost:8080: it is started
 * once per test JVM (one per test class) with a fresh state file unless one already listens there (the start command's).
 */
class HostedRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        startBackend()
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        freshStatics(sandbox.robolectricClassLoader)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * Each test starts the app anew, as a new process on a device would: the singletons of the
     * AndroidAnnotations `_` classes (bound to the previous test's Application and database) and
     * EventBus's default instance (with the previous test's subscribers) are dropped.
     */
    private fun freshStatics(loader: ClassLoader) {
        File("target/classes").walk().filter { it.name.endsWith("_.class") }.forEach { file ->
            val name = file.relativeTo(File("target/classes")).path.removeSuffix(".class").replace(File.separatorChar, '.')
            val type = runCatching { Class.forName(name, false, loader) }.getOrNull() ?: return@forEach
            type.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && !java.lang.reflect.Modifier.isFinal(it.modifiers) && it.type.isAssignableFrom(type) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        Class.forName("org.greenrobot.eventbus.EventBus", false, loader).getDeclaredField("defaultInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    companion object {
        private var backend: Process? = null

        private fun listening() = runCatching { Socket("127.0.0.1", 8080).close() }.isSuccess

        @Synchronized
        fun startBackend() {
            if (backend != null || listening()) return
            val state = File.createTempFile("backend-state", ".json").apply { delete(); deleteOnExit() }
            backend = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "8080", "--state", state.path)
                .redirectErrorStream(true).redirectOutput(File("target/backend-test.log")).start()
            Runtime.getRuntime().addShutdownHook(Thread { backend?.destroy(); backend?.waitFor() })
            repeat(100) { if (listening()) return; Thread.sleep(50) }
            error("backend stand-in did not start, see target/backend-test.log")
        }
    }
}

/** Runs the main looper until [done] holds (network replies arrive on other threads), at most [seconds]. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/**
 * The device is at [lat]/[lng]: the app holds the location permission and the device's GPS reports
 * the fix through Robolectric's location manager, from where the app's location service takes it.
 */
fun deviceAt(lat: Double, lng: Double) {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    org.robolectric.Shadows.shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        .simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER)
            .apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
}

/**
 * The device's browser sends the form of the sign-in page at [url] (Facebook's login dialog) with
 * [fields]. The backend stand-in serves that page on this machine, in place of its host. Answers
 * where the page sends the browser on (the app's redirect address), or null when it stays.
 */
fun browserSubmit(url: String, fields: Map<String, String>): String? {
    val page = java.net.URI(url)
    val local = java.net.URL("http://localhost:8080" + page.rawPath + "?" + page.rawQuery)
    val connection = local.openConnection() as java.net.HttpURLConnection
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.doOutput = true
    val form = fields.entries.joinToString("&") { java.net.URLEncoder.encode(it.key, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value, "UTF-8") }
    connection.outputStream.use { it.write(form.toByteArray()) }
    return connection.getHeaderField("Location").also { connection.inputStream.close(); connection.disconnect() }
}

/** The top of [view] lies below the toolbar, which MainActivity lays over its screens' content. */
fun belowToolbar(view: View): Boolean = below(view, view.rootView.findViewById(R.id.toolbar)!!)

/** The top of [view] lies below the bottom of [above]. */
fun below(view: View, above: View): Boolean {
    val (at, bar) = IntArray(2).also(view::getLocationInWindow) to IntArray(2).also(above::getLocationInWindow)
    return at[1] >= bar[1] + above.height
}
