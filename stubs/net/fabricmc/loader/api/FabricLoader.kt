// Stand-in for Fabric Loader: the server folder is the working directory (see README).
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader private constructor() {
    val configDir: Path = Path.of("config")

    companion object {
        private val instance = FabricLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
