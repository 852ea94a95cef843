// Stand-in for Fabric API's command registration event, which the server fires with its dispatcher
// (see README).
package net.fabricmc.fabric.api.command.v2

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2168

fun interface CommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<class_2168>, registryAccess: Any?, environment: Any?)

    companion object {
        @JvmField
        val EVENT = Event<CommandRegistrationCallback> { listeners ->
            CommandRegistrationCallback { dispatcher, registryAccess, environment ->
                listeners.forEach { it.register(dispatcher, registryAccess, environment) }
            }
        }
    }
}
