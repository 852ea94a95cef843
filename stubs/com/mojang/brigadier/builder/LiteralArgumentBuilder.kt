// Stand-in for Brigadier's literal node builder; it serves as the node too (see README).
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import java.util.function.Predicate

class LiteralArgumentBuilder<S>(val literal: String) {
    val children = mutableMapOf<String, LiteralArgumentBuilder<S>>()
    var requirement = Predicate<S> { true }
        private set
    var command: Command<S>? = null
        private set

    /**
     * Replaces a same-named child; Brigadier merges them.
     */
    fun then(child: LiteralArgumentBuilder<S>) = apply { children[child.literal] = child }

    fun requires(requirement: Predicate<S>) = apply { this.requirement = requirement }

    fun executes(command: Command<S>) = apply { this.command = command }
}
