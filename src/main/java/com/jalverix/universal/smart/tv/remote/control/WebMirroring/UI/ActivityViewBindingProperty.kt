package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class ActivityViewBindingProperty<R : ComponentActivity, T : ViewBinding>(
    viewBinder: (R) -> T
) : ViewBindingProperty<R, T>(viewBinder) {

    /**
     * The activity is its own owner, so the binding is dropped after the activity is destroyed.
     */
    override fun getLifecycleOwner(thisRef: R): LifecycleOwner {
        return thisRef
    }
}

/**
 * `private val binding by viewBinding { activity -> XBinding.bind(...) }`: binds on first read and
 * drops the binding after the activity is destroyed.
 */
fun <A : ComponentActivity, T : ViewBinding> A.viewBinding(viewBinder: (A) -> T): ViewBindingProperty<A, T> =
    ActivityViewBindingProperty(viewBinder)
