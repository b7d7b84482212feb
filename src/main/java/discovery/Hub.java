/*
 * Immutable value for one discovered TV. Two hubs are equal only when both name and URI match,
 * which is how the discoverer tells a changed service from one resolved again unchanged.
 */
package discovery;

import android.net.Uri;

import java.util.Objects;

/**
 * A TV found by discovery: its service name and tcp://host:port/service-type.
 */
public class Hub {
    private final String name;
    private final Uri uri;

    public Hub(String name, Uri uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Hub && name.equals(((Hub) other).name) && uri.equals(((Hub) other).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, uri);
    }

    @Override
    public String toString() {
        return name + " " + uri;
    }
}
