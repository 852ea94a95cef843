// The host's part, to start the mod here on the stand-ins in stubs/: what Fabric Loader and the
// server do, then the server console. Usage: [permission level, 4 when none is given].
package org.garlerel

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import eu.pb4.placeholders.api.PlaceholderContext
import eu.pb4.placeholders.api.Placeholders
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2561
import net.minecraft.class_3222

fun main(args: Array<String>) {
    // A non-numeric argument throws NumberFormatException.
    val level = args.firstOrNull()?.toInt() ?: 4
    // As Fabric Loader: each class under entrypoints.main in fabric.mod.json
    val manifest = Thread.currentThread().contextClassLoader.getResourceAsStream("fabric.mod.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    // Each entrypoint class needs a public no-argument constructor.
    for (entrypoint in manifest.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
        (Class.forName(entrypoint.asString).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
    }
    val dispatcher = CommandDispatcher<class_2168>()
    CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null)

    // Console and player share one level, so command requirements and permission rules agree.
    val source = class_2168(level, ::println)
    val context = PlaceholderContext.of(class_3222(level))
    while (true) {
        // End of input ends the loop.
        val line = readLine() ?: break
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source)
            } catch (e: IllegalArgumentException) {
                println(e.message)
            }
        } else {
            println(Placeholders.parseText(class_2561.method_43470(line), context).string)
        }
    }
}
