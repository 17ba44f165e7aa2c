package com.syvolor.machine.component

interface WheelEvent {
    /**
     * Receives the new count together with the previous one.
     */
    fun eventEnd(count:Int,oldCount:Int)
}
