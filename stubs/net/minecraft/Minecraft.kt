// Stand-in for the Minecraft server classes that the mod calls, under their intermediary names;
// the game is not here (see README).
package net.minecraft

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.util.function.Supplier

/** Text. */
interface class_2561 {
    val string: String

    companion object {
        @JvmStatic
        fun method_43470(string: String): class_5250 = class_5250(string)
    }
}

/** MutableText: a literal text. */
class class_5250(override val string: String) : class_2561

/** Formatting: prints as the section sign and its code. */
enum class class_124(private val code: Char) {
    field_1074('0'), field_1058('1'), field_1077('2'), field_1062('3'), field_1079('4'), field_1064('5'),
    field_1065('6'), field_1080('7'), field_1063('8'), field_1078('9'), field_1060('a'), field_1075('b'),
    field_1061('c'), field_1076('d'), field_1054('e'), field_1068('f'), field_1051('k'), field_1067('l'),
    field_1055('m'), field_1073('n'), field_1056('o'), field_1070('r');

    override fun toString() = "§$code"
}

/** InvalidIdentifierException. */
class class_151(message: String) : RuntimeException(message)

/** Identifier: as in the game, a namespace or path with other characters is refused. */
class class_2960 private constructor(private val namespace: String, private val path: String) {
    init {
        if (!namespace.matches(Regex("[a-z0-9_.-]*")) || !path.matches(Regex("[a-z0-9_./-]*"))) {
            throw class_151("Non [a-z0-9/._-] character in identifier: $this")
        }
    }

    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

/** ServerCommandSource: the console has level 4; its messages go to output. */
class class_2168(private val level: Int, private val output: (String) -> Unit) {
    /**
     * broadcastToOps is ignored; the game also relays feedback to operators.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) = output(feedback.get().string)

    fun method_9213(error: class_2561) = output(error.string)

    fun method_9259(level: Int) = this.level >= level
}

/** CommandManager. */
object class_2170 {
    @JvmStatic
    fun method_9247(literal: String) = LiteralArgumentBuilder<class_2168>(literal)
}

/** ServerPlayerEntity, with its permission level. */
class class_3222(private val level: Int) {
    fun method_5687(level: Int) = this.level >= level
}
