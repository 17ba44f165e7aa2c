package com.syvolor.common.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs before on the main thread (at once when called from it), then inBackground on the IO
 * threads, then after on the main thread. Cancelling the scope (e.g. the activity's lifecycleScope
 * when it is destroyed) stops the steps not yet started.
 */
fun doCoroutineTask(
    scope: CoroutineScope,
    before: () -> Unit,
    inBackground: () -> Unit,
    after: () -> Unit
) {
    scope.launch(Dispatchers.Main.immediate) {
        before()
        withContext(Dispatchers.IO) {
            inBackground()
        }
        after()
    }
}
