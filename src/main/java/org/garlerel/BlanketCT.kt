/*
 * Loads the placeholder files and registers their placeholders at startup, then adds a reload
 * subcommand that repeats both steps on demand. Both paths call the loader before the registrar,
 * because the registrar builds its entries from the list the loader has just filled.
 */
package org.garlerel

import com.mojang.brigadier.Command
import com.mojang.brigadier.context.CommandContext
import me.lucko.fabric.api.permissions.v0.Permissions
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class BlanketCT : ModInitializer {
    private val logger: Logger = LogManager.getLogger("BlanketCT")
    override fun onInitialize() {
        // Just init the placeholders
        PlaceholderLoader.loadPlaceholders()
        PlaceholderRegistrar.registerPlaceholders()

        // The permission check sits only on the reload node, using the node "bct.reload" with
        // operator level 2 as the fallback.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("bct")
                    .then(
                        class_2170.method_9247("reload")
                            .requires { source ->
                                Permissions.check(source, "bct.reload", 2)
                            }
                            .executes { context ->
                                reloadConfig(context)
                            }
                    )
            )
        }
    }

    private fun reloadConfig(context: CommandContext<class_2168>): Int {
        val source = context.source

        // The loader catches parse errors in single files and logs them, so those still get the
        // success reply. Only exceptions that escape the loader or the registrar reach the catch,
        // which replies with an error and returns 0.
        return try {
            PlaceholderLoader.loadPlaceholders()
            PlaceholderRegistrar.registerPlaceholders()

            source.method_9226({ class_2561.method_43470("§aBlanket Conditional Text config reloaded successfully.") }, false)
            logger.info("Configuration reloaded successfully.")
            Command.SINGLE_SUCCESS
        } catch (e: Exception) {
            source.method_9213(class_2561.method_43470("§cFailed to reload Blanket Conditional Text config. Check console for details."))
            logger.error("Failed to reload configuration:", e)
            0 // Return failure code
        }
    }
}
