// Stand-in for Brigadier's command context (see README).
package com.mojang.brigadier.context

class CommandContext<S>(val source: S)
