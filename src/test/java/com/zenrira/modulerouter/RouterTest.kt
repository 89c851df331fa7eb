/*
 * Checks, through a module that records each URL it is offered, that one jump through the router
 * reaches a single module per registered name, and that blank or null URLs reach none.
 */
package com.zenrira.modulerouter

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Modules join through the router: a jump is offered to the last module registered under each name. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    /**
     * Records every URL the router hands it, in call order, so the assertions can tell which
     * registration was reached and how often.
     */
    private class Module : IModule {
        val urls = ArrayList<String>()
        override fun dynamicJump(context: Context, url: String) {
            urls.add(url)
        }
    }

    @Test
    fun aJumpReachesTheLastModuleRegisteredUnderEachName() {
        val first = Module()
        val second = Module()
        val other = Module()
        Router.register("test-a", first)
        Router.register("test-a", second)
        Router.register("test-b", other)
        val app = RuntimeEnvironment.getApplication()
        Router.dynamicJump(app, "router://Nobody/x")
        // The blank and null jumps add nothing to any list, so each list holds only the one real
        // URL.
        Router.dynamicJump(app, " ")
        Router.dynamicJump(app, null)
        assertEquals(listOf("router://Nobody/x"), second.urls)
        assertEquals(listOf("router://Nobody/x"), other.urls)
        // Registering second under "test-a" displaced first, so first records nothing even for the
        // real URL.
        assertEquals(emptyList<String>(), first.urls)
    }
}
