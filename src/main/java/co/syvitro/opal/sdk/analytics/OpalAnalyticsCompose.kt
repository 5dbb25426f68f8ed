package co.syvitro.opal.sdk.analytics

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.lifecycle.LifecycleObserverDisposable

/**
 * Logs a screen view based on the lifecycle of the current [LifecycleOwner].
 *
 * While this modifier is in the composition, a screen view is logged each time
 * the lifecycle reaches `ON_RESUME`.
 *
 * @param name A human-readable name for the screen being tracked.
 * @param data An optional map of additional contextual data to include with the screen view event.
 * @return The [Modifier] with screen tracking applied.
 */
@Keep
@JvmOverloads
fun Modifier.logScreen(
    name: String,
    data: HashMap<String, Any>? = null
): Modifier = composed {
    // composed gives every use of this modifier its own effect.
    logScreenEffect(name, data, this)
}

private fun logScreenOnResume(
    name: String,
    data: HashMap<String, Any>?,
    source: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Each return to the foreground logs another view, not just the first resume.
    if (event == Lifecycle.Event.ON_RESUME) {
        OpalAnalytics.logScreen(name, data)
    }
}

private fun observeLifecycleForScreen(
    owner: LifecycleOwner,
    name: String,
    data: HashMap<String, Any>?,
    effect: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { source, event ->
        logScreenOnResume(name, data, source, event)
    }
    // If the lifecycle is already resumed, addObserver replays the missed events, so a screen view
    // is logged as soon as this enters the composition.
    owner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(owner, observer)
}

@Composable
private fun logScreenEffect(name: String, data: HashMap<String, Any>?, modifier: Modifier): Modifier {
    val owner = LocalLifecycleOwner.current
    // Keyed only on owner, so a new owner re-registers, but a changed name or data keeps the
    // values captured first.
    DisposableEffect(owner) {
        observeLifecycleForScreen(owner, name, data, this)
    }
    return modifier
}
