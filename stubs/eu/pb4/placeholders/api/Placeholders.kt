// Stand-in for Placeholder API: a registry of handlers and the parse that fills %namespace:path%
// (see README).
package eu.pb4.placeholders.api

import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222

fun interface PlaceholderHandler {
    fun onPlaceholderRequest(context: PlaceholderContext, argument: String?): PlaceholderResult
}

class PlaceholderResult private constructor(internal val text: class_2561?) {
    companion object {
        @JvmStatic
        fun value(text: class_2561) = PlaceholderResult(text)

        @JvmStatic
        fun invalid(reason: String) = PlaceholderResult(null)
    }
}

/** Who the text is shown to; player is null for the server itself. */
class PlaceholderContext(private val player: class_3222?) {
    fun player() = player

    companion object {
        @JvmStatic
        fun of(player: class_3222) = PlaceholderContext(player)
    }
}

object Placeholders {
    private val handlers = mutableMapOf<String, PlaceholderHandler>()
    private val pattern = Regex("%([^%\\s:]+:[^%\\s]+)%")

    @JvmStatic
    fun register(identifier: class_2960, handler: PlaceholderHandler) {
        handlers[identifier.toString()] = handler
    }

    @JvmStatic
    fun remove(identifier: class_2960) {
        handlers.remove(identifier.toString())
    }

    // An unknown id or an invalid result leaves the placeholder as written.
    @JvmStatic
    fun parseText(text: class_2561, context: PlaceholderContext): class_2561 = class_2561.method_43470(
        pattern.replace(text.string) { match ->
            handlers[match.groupValues[1]]?.onPlaceholderRequest(context, null)?.text?.string ?: match.value
        }
    )
}
