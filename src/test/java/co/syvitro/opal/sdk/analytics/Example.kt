/*
 * Runs a desktop Compose window to demonstrate the logScreen modifier on one screen.
 */
package co.syvitro.opal.sdk.analytics

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

/** Opens a window whose screen logs a view, with its data, each time the window is focused. */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Opal analytics example") {
        // Measuring to 0×0 with no children, this node exists only to carry the modifier.
        Layout(Modifier.logScreen("Home", hashMapOf("plan" to "free"))) { _, _ -> layout(0, 0) {} }
    }
}
