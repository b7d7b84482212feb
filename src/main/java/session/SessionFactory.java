package session;

import kotlin.jvm.functions.Function1;

public interface SessionFactory {

    /**
     * Builds an Engine around the given service, with its configuration passed as a Function1.
     */
    Engine create(Service2 service, Function1 config);
}
