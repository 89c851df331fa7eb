package com.zenrira.app.astock

import android.app.Activity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity

/**
 * The device's back press for every test (robolectric.properties names it): Robolectric's Activity.onBackPressed
 * marks the activity finished without calling its finish(); on a device back goes through finish(), which an
 * activity may override (OptionalManagerActivity hands its result back there). Named for all test classes alike,
 * so that every class runs with the same Activity shadow (a shadow given to one class alone breaks when activities
 * were made by classes run before it in the same JVM).
 */
@Implements(Activity::class)
class BackCallsFinish : ShadowActivity() {
    @RealObject
    private lateinit var real: Activity

    @Implementation
    override fun onBackPressed() {
        real.finish()
    }
}
