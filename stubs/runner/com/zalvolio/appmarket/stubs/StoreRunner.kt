/*
 * Runner part (test scope), not app code: the Robolectric runner for runs and tests against the
 * stand-in store server. It attaches StoreHost inside the sandbox before the application is set up,
 * so App.onCreate's start request already goes to the stand-in server (127.0.0.1).
 */
package com.zalvolio.appmarket.stubs

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

class StoreRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.bootstrappedClass<Any>(StoreHost::class.java).getMethod("attach").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
