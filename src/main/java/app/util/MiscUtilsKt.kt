/*
 * Extension and helper functions for reading assets, making random digit or lowercase strings,
 * underlining text, formatting addresses, labelling objects for logs, and turning an int into
 * bytes.
 */
package app.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import kotlin.random.Random

fun Context.readAssetBytes(fileName: String): ByteArray = this.assets.open(fileName).use {
    // The buffer is sized from available() and filled by a single read, and an empty result
    // throws.
    val dst = ByteArray(it.available())
    it.read(dst)
    if (dst.isEmpty()) {
        throw Exception("$fileName is empty")
    }
    dst
}

fun randomDigits() = with(Random) {
    "${nextInt(10)}${nextInt(10)}${nextInt(10)}${nextInt(10)}${nextInt(10)}${nextInt(10)}"
}

fun randomString(length: Int) = String(CharArray(length) { "0123456789abcdefghijklmnopqrstuvwxyz".random(Random) })

fun String.underlineSpan(start: Int = 0, end: Int = this.length): SpannableString {
    return SpannableString(this).apply { setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

fun InetAddress.toHostString(): String {
    return if (this is Inet6Address) {
        "[${this.hostAddress}]"
    } else {
        this.hostAddress ?: ""
    }
}

fun InetSocketAddress.toSocketString(): String {
    // The host name and the address go on separate lines, and IPv6 addresses are bracketed before
    // the port, as in [::1]:80.
    return "${this.hostName?.let { "$it\n" }}${this.address.toHostString()}:${this.port}"
}

fun Any.describe(funcName: String, message: String): String {
    return "${this::class.java.simpleName}#${this.hashCode()}.$funcName@${Thread.currentThread().name}: $message"
}

fun Int.toBytes(): ByteArray {
    // ByteBuffer is big-endian by default, so 1 becomes 00 00 00 01.
    return ByteBuffer.allocate(Int.SIZE_BYTES).putInt(this).array()
}
