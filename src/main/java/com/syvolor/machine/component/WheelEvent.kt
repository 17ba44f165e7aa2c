package com.syvolor.machine.component

interface WheelEvent {
    /**
     * Receives the reel's final slot together with the number of steps it turned.
     */
    fun eventEnd(slot:Int,steps:Int)
}
