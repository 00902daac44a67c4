// Stand-in for the compose state-events library the app imports as de.belraria.composestateevents
// (not served under this package): one-shot UI events kept in a StateFlow and run once by EventEffect.
package de.belraria.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** An event without content: either [triggered] or [consumed]. */
sealed interface StateEvent

private data object TriggeredEvent : StateEvent

private data object ConsumedEvent : StateEvent

val triggered: StateEvent = TriggeredEvent

val consumed: StateEvent = ConsumedEvent

/** An event carrying content of type [T] while it is triggered. */
sealed interface StateEventWithContent<T>

// A plain class, so every triggered(...) is a new event, even with the same content.
private class TriggeredWithContent<T>(val content: T) : StateEventWithContent<T>

private data object ConsumedWithContent : StateEventWithContent<Any?>

fun <T> triggered(content: T): StateEventWithContent<T> = TriggeredWithContent(content)

@Suppress("UNCHECKED_CAST")
fun <T> consumed(): StateEventWithContent<T> = ConsumedWithContent as StateEventWithContent<T>

/** Runs [action] when [event] is triggered, then calls [onConsumed]. */
@Composable
fun EventEffect(event: StateEvent, onConsumed: () -> Unit, action: suspend () -> Unit) {
    LaunchedEffect(key1 = event) {
        if (event == triggered) {
            action()
            onConsumed()
        }
    }
}

/** Runs [action] with the content when [event] is triggered, then calls [onConsumed]. */
@Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    LaunchedEffect(key1 = event) {
        if (event is TriggeredWithContent<T>) {
            action(event.content)
            onConsumed()
        }
    }
}
