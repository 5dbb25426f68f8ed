/*
 * Checks that Modifier.logScreen logs a view on composition and on each later resume, but not once
 * its composition ends. A logger filter copies record parameters into views, and a hand-made
 * LifecycleOwner supplied through LocalLifecycleOwner drives the resumes.
 */
package co.syvitro.opal.sdk.analytics

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.logging.Filter
import java.util.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test

class LogScreenTest {

    private val views = mutableListOf<List<Any?>>()

    // Held here, as java.util.logging keeps loggers only weakly.
    private val logger = Logger.getLogger(OpalAnalytics::class.java.name).apply {
        // Returning true keeps records published; parameters become a list so assertEquals can
        // compare them with listOf.
        filter = Filter { views += it.parameters.toList(); true }
    }

    private val owner = object : LifecycleOwner {
        // createUnsafe drops the main-thread check, so tests can change state directly.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = RESUMED }
    }

    private fun showHome(data: HashMap<String, Any>?) = ImageComposeScene(1, 1) {
        CompositionLocalProvider(LocalLifecycleOwner provides owner) {
            Layout(Modifier.logScreen("Home", data)) { _, _ -> layout(0, 0) {} }
        }
    }.apply { render() }

    private fun pauseAndResume() {
        // STARTED then RESUMED gives one pause and one resume.
        owner.lifecycle.currentState = STARTED
        owner.lifecycle.currentState = RESUMED
    }

    @Test
    fun logsOnEachResumeWhileComposed() {
        val data = hashMapOf<String, Any>("plan" to "free")
        val screen = showHome(data)
        assertEquals(listOf(listOf("Home", data)), views)
        pauseAndResume()
        assertEquals(2, views.size)
        screen.close()
    }

    @Test
    fun stopsAfterLeavingComposition() {
        // The scene closes before the resume, so only the first record may appear.
        showHome(null).close()
        pauseAndResume()
        assertEquals(listOf(listOf("Home", null)), views)
    }
}
