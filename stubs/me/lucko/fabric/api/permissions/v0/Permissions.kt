// Stand-in for fabric-permissions-api with no permissions provider installed: the answer is the
// permission level check (see README).
package me.lucko.fabric.api.permissions.v0

import net.minecraft.class_2168
import net.minecraft.class_3222

object Permissions {
    @JvmStatic
    fun check(source: class_2168, permission: String, defaultRequiredLevel: Int) = source.method_9259(defaultRequiredLevel)

    @JvmStatic
    fun check(player: class_3222, permission: String, defaultRequiredLevel: Int) = player.method_5687(defaultRequiredLevel)
}
