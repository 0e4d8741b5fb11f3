// Stand-in for Anko's doAsync: runs the block on one background thread, in call order.
package org.jetbrains.anko

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newSingleThreadExecutor { Thread(it, "anko-async").apply { isDaemon = true } }

fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> = executor.submit<Unit> { task() }
