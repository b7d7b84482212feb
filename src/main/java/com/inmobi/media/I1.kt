/*
 * Zero-argument lambda that returns the result of calling f on the held J1.
 */
package com.inmobi.media

import kotlin.jvm.internal.Lambda

class I1(@JvmField val a: J1) : Lambda<Any?>(0),
    () -> Any? {

    override fun invoke(): Any? {
        return this.a.f()
    }
}
