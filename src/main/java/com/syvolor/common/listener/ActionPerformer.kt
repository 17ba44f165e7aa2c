package com.syvolor.common.listener

/**
 * A piece of work handed to a popup, a handler or a network call, run once the moment comes.
 */
interface ActionPerformer {
    fun perform()
}
