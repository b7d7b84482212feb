/*
 * Caches the binding that viewBinder creates on first read and adds an observer to the lifecycle
 * owner chosen by the subclass. When that owner is destroyed, the observer removes itself and
 * clears the cache, so a later read binds again and registers the observer again.
 */
package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class ViewBindingProperty<R : Any, T : ViewBinding>(
    private val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    private var binding: T? = null

    private val lifecycleObserver = ClearOnDestroyLifecycleObserver()

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        binding?.let { return it }

        getLifecycleOwner(thisRef).lifecycle.addObserver(lifecycleObserver)

        return viewBinder(thisRef).also {
            binding = it
        }
    }

    fun setBinding(binding: T?) {
        this.binding = binding
    }

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Clearing is posted instead of done inline, so code running in the same destroy
            // callback can still read the cached binding.
            Handler(Looper.getMainLooper()).post { setBinding(null) }
        }
    }
}
