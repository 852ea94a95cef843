/*
 * Answers whether a player holds a permission node. Permissions.check is tried first, and when it
 * denies or its classes are missing, player.method_5687 with the same level decides.
 */
package org.garlerel.utils

import me.lucko.fabric.api.permissions.v0.Permissions
import net.minecraft.class_3222

class PermissionsSystem {
    fun hasPermission(
        player: class_3222,
        permission: String,
        level: Int
    ): Boolean {
        if (hasLuckPermsPermission(
                player,
                permission,
                level
            )
        ) return true

        // This is reached on any denial, so a player who meets the level passes even when the API
        // denies the node.
        return player.method_5687(level)
    }

    // Falls back to false when the permissions API is not installed
    private fun hasLuckPermsPermission(
        player: class_3222,
        permission: String,
        level: Int
    ): Boolean {
        return try {
            Permissions.check(
                player,
                permission,
                level
            )
        } catch (e: NoClassDefFoundError) {
            false
        }
    }
}
