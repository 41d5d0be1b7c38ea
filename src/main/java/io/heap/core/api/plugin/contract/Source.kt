package io.heap.core.api.plugin.contract

/** A source of events that Heap.addSource registers, known by its name. */
interface Source {
    val name: String
}
