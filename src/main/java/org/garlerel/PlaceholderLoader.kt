/*
 * Reads placeholder definitions from JSON files in the config folder into a shared list that the
 * registrar reads afterwards. Each load empties the list first. If the folder is missing, the load
 * seeds it with an example file and stops. Otherwise it parses every .json file in the folder and
 * appends their entries.
 */
package org.garlerel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.fabricmc.loader.api.FabricLoader
import org.apache.logging.log4j.LogManager
import java.io.FileReader
import java.nio.file.Files
import java.nio.file.StandardOpenOption

object PlaceholderLoader {
    private val gson = Gson()
    private val logger = LogManager.getLogger("BlanketCT")
    /**
     * This list is public and mutable and is refilled by each load, so registration has to follow
     * a load to see the current entries.
     */
    val placeholderConfigs = mutableListOf<PlaceholderConfig>()

    fun loadPlaceholders() {
        // Drop configs from a previous load so reloading does not accumulate duplicates
        placeholderConfigs.clear()

        val configDir = FabricLoader.getInstance().configDir.resolve("blanketct/placeholders")
        val configDirFile = configDir.toFile()

        // Directory creation if needed
        if (!configDirFile.exists()) {
            configDirFile.mkdirs()
            val exampleFile = configDir.resolve("example_placeholders.json")
            // In this example a health of 4 fails "<3" and passes "<6", so it yields the second
            // text. The rule with a null condition catches every value that reaches it.
            val exampleContent = """
{
  "placeholders": [
    {
      "placeholderid": "health_status",
      "placeholder": "%player_health%",
      "rules": [
        {
          "condition": "<3",
          "text": "&cYou're about to die!"
        },
        {
          "condition": "<6",
          "text": "&eYou're still fiiine..."
        },
        {
          "condition": null,
          "text": "&aHealthy as ever!"
        }
      ]
    },
    {
      "placeholderid": "time_of_day",
      "placeholder": "%server_time%",
      "rules": [
        {
          "condition": "<12",
          "text": "&6Good morning!"
        },
        {
          "condition": "<18",
          "text": "&eGood afternoon!"
        },
        {
          "condition": null,
          "text": "&9Good evening!"
        }
      ]
    }
  ]
}
""".trimIndent()

            try {
                Files.writeString(exampleFile, exampleContent, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)
                logger.info("Created example placeholder file at ${exampleFile.toAbsolutePath()}")
            } catch (e: Exception) {
                logger.error("Failed to create example placeholder file: ${e.message}")
            }
            // On this first run the example just written is not parsed, so the list stays empty
            // until the next load.
            return // No file needed!
        }

        // Process JSON files in path
        val files = configDirFile.listFiles { _, name -> name.endsWith(".json") } ?: return

        // Exceptions are caught per file, so a malformed file is logged and skipped while the
        // others still load. A null listing above ends the load with the list empty.
        for (file in files) {
            try {
                FileReader(file).use { reader ->
                    // Use Gson to parse into PlaceholderFile
                    val placeholderFile: PlaceholderFile = gson.fromJson(
                        reader,
                        object : TypeToken<PlaceholderFile>() {}.type
                    )

                    // Add placeholders from the main object
                    placeholderFile.placeholders?.let { placeholderConfigs.addAll(it) }

                    // explicitly check for a missing placeholder list
                    if (placeholderFile.placeholders == null) {
                        // A file without a "placeholders" key adds nothing and only triggers this
                        // warning.
                        logger.warn("No placeholders found in file ${file.name}")
                    }
                }
            } catch (e: Exception) {
                logger.error("Error reading file ${file.name}: ${e.message}")
            }
        }
    }
}
