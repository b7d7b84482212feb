/*
 * Supplies the fragment's view lifecycle owner, so the cached binding is dropped when the
 * fragment's view is destroyed, not the fragment itself.
 */
package com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class FragmentViewBindingProperty<R : Fragment, T : ViewBinding>(
    viewBinder: (R) -> T
) : ViewBindingProperty<R, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: R): LifecycleOwner = thisRef.viewLifecycleOwner
}
