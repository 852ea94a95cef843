// Stand-in for Fabric Loader's entrypoint type (see README).
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
