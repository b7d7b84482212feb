package cast

import android.app.Activity
import java.lang.ref.WeakReference
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory

/**
 * Sets up a MediaRouteButton shown outside the menu (the connection dialog's button) for the
 * activity bound last.
 */
object CastButtonHelper {
    private var activity: WeakReference<Activity>? = null

    fun setUpButton(button: MediaRouteButton) {
        CastButtonFactory.setUpMediaRouteButton(button.context.applicationContext, button)
    }

    fun bindContext(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
