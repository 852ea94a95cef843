// Stand-in for Fabric API's event: listeners are called through the invoker (see README).
package net.fabricmc.fabric.api.event

class Event<T>(private val invokerOf: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners.add(listener)
    }

    fun invoker(): T = invokerOf(listeners)
}
