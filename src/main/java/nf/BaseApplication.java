package nf;

import android.app.Application;

/** Application base: the subclass's strict-mode setup runs first in onCreate, before anything else starts. */
public abstract class BaseApplication extends Application {

    protected abstract void configureStrictMode();

    @Override
    public void onCreate() {
        configureStrictMode();
        super.onCreate();
    }
}
