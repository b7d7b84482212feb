// Stand-in for the Google Cast framework (play-services-cast-framework) class SessionProvider (named as a type only).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
