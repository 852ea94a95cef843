// Stand-in for Brigadier's dispatcher, which the game ships: literal nodes only (see README).
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int

    companion object {
        const val SINGLE_SUCCESS = 1
    }
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) {
        root.then(command)
    }

    // A node whose requirement the source fails counts as absent.
    fun execute(input: String, source: S): Int {
        // Brigadier throws CommandSyntaxException; this stub throws IllegalArgumentException.
        fun fail(): Nothing = throw IllegalArgumentException("Unknown or incomplete command: $input")
        var node = root
        for (word in input.split(" ")) {
            node = node.children[word]?.takeIf { it.requirement.test(source) } ?: fail()
        }
        return (node.command ?: fail()).run(CommandContext(source))
    }
}
