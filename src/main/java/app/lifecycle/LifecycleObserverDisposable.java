/*
 * Returned from a Compose disposable effect, it keeps a lifecycle owner and observer together so
 * that disposing the effect detaches that observer from the owner's lifecycle.
 */
package app.lifecycle;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {

    public final LifecycleOwner lifecycleOwner;
    public final LifecycleEventObserver lifecycleObserver;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, LifecycleEventObserver lifecycleObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleObserver = lifecycleObserver;
    }

    @Override
    public final void dispose() {
        // The lifecycle is looked up again at dispose time, so the observer is removed from
        // whatever lifecycle the owner reports now.
        lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
    }
}
