package com.zenrira.modulerouter

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Modules join through the router: a name holds the last module registered under it, and a jump is offered to each. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    private class Module : IModule {
        val urls = ArrayList<String>()
        override fun dynamicJump(context: Context, url: String) {
            urls.add(url)
        }
    }

    @Test
    fun aNameHoldsTheLastModuleAndJumpsReachEveryModule() {
        val first = Module()
        val second = Module()
        val other = Module()
        Router.register("test-a", first)
        Router.register("test-a", second)
        Router.register("test-b", other)
        assertSame(second, Router.get<IModule>("test-a"))
        assertNull(Router.get<IModule>("test-none"))

        val app = RuntimeEnvironment.getApplication()
        Router.dynamicJump(app, "router://Nobody/x")
        Router.dynamicJump(app, " ")
        Router.dynamicJump(app, null)
        assertEquals(listOf("router://Nobody/x"), second.urls)
        assertEquals(listOf("router://Nobody/x"), other.urls)
        assertEquals(emptyList<String>(), first.urls)
    }
}
