package com.zenrira.optional

import android.app.Activity
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity

/**
 * Robolectric's Activity.onBackPressed marks the activity finished without calling its finish(); on a device back goes
 * through finish(), which OptionalManagerActivity overrides to hand its result back.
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
