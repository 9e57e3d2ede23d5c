/*
 * Uses a local BackendStub whose address reaches the app through a system property, set before the
 * application exists and cleared after the class. The test follows the manifest's launcher entry
 * and drives that activity to visible. It then walks the decor view: plain views give their text,
 * hints and children, while a Compose host hands over to its semantics tree.
 */
package co.veltador.appalloygo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.backendstub.BackendStub
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, run in Robolectric (its host here): `mvn test -Dtest=AppStart`.
 *
 * Starts the backend stand-in and points the app at it, lets Robolectric create MainApplication
 * from the manifest, launches the manifest's launcher activity, prints what the screen shows and
 * saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    companion object {
        private lateinit var backend: BackendStub

        // Runs before Robolectric creates the application, so MainApplication.onCreate already
        // sees the backend's address.
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStub.start(0)
            System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
            println("Backend stand-in: ${backend.baseUrl()}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            // Cleared so later test classes in the same JVM do not reach the stopped backend.
            System.clearProperty(NetworkModule.BACKEND_URL_PROPERTY)
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest declares no launcher activity")
        val screen = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        // setup() runs create, start, postCreate, resume and visible, so the view tree is attached
        // and laid out before it is read and drawn.
        val activity = Robolectric.buildActivity(screen, Intent(launch)).setup().get()
        // Runs main-looper work posted up to one second of virtual time ahead, so short delays
        // finish before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val root = activity.window.decorView
        println("Application: ${app.javaClass.name}")
        println("Screen: ${activity.javaClass.name}")
        describe(root, "  ").forEach(::println)

        // The qualifiers give 360 by 640 dp at xhdpi, two pixels per dp, so a decor view filling
        // the window gives 720 by 1280 pixels; a zero size would make createBitmap throw.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/app-start.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath} (${picture.width}x${picture.height})")
    }

    /** The visible text of a view tree; a Compose view contributes its semantics tree. */
    private fun describe(view: View, indent: String): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        // RootForTest is matched before ViewGroup because a Compose host is also a ViewGroup; its
        // semantics, not its child views, carry the composed text.
        return when (view) {
            is RootForTest -> describe(view.semanticsOwner.rootSemanticsNode, indent)
            is TextView -> listOfNotNull(
                view.text?.takeIf { it.isNotEmpty() }?.let { "${indent}text: $it" },
                view.hint?.takeIf { view.text.isNullOrEmpty() }?.let { "${indent}field: $it" },
            )
            is ViewGroup -> (0 until view.childCount).flatMap { describe(view.getChildAt(it), indent) }
            else -> emptyList()
        }
    }

    /**
     * A node with EditableText prints as a field with its label and value. Otherwise its Text
     * prints as a button if it has a click action, and as text if not. For example, a clickable
     * node with Text Sign and in prints button: Sign in.
     */
    private fun describe(node: SemanticsNode, indent: String): List<String> {
        val config = node.config
        val lines = mutableListOf<String>()
        // lines += yields Unit, which is not null, so the elvis branch runs only when the node has
        // no EditableText.
        config.getOrNull(SemanticsProperties.EditableText)?.let { value ->
            val label = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            lines += "${indent}field: ${label ?: ""} [${value}]"
        } ?: config.getOrNull(SemanticsProperties.Text)?.let { text ->
            val kind = if (config.getOrNull(SemanticsActions.OnClick) != null) "button" else "text"
            lines += "${indent}$kind: ${text.joinToString(" ")}"
        }
        // Checked apart from the text, so one node can give both a text or button line and an
        // image line.
        config.getOrNull(SemanticsProperties.ContentDescription)?.let {
            lines += "${indent}image: ${it.joinToString(" ")}"
        }
        // Children keep the parent's indent, so nesting shows only as order.
        node.children.forEach { lines += describe(it, indent) }
        return lines
    }
}
