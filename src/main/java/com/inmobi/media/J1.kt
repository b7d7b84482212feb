package com.inmobi.media

/**
 * What I1 calls: f() supplies the lambda's result.
 */
interface J1 {
    fun f(): Any?
}
