// Replacement for Anko's AnkoContext (org.jetbrains.anko), written for this project from its
// callers: only the members it uses.
package org.jetbrains.anko

import android.content.Context

/** A context that layouts are built in; the project only reads its [ctx]. */
interface AnkoContext<out T> {
    val ctx: Context
}
