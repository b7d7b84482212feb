package session;

import cl.UnaryFunction;

public interface SessionFactory {

    /**
     * Builds an Engine around the given service, with its configuration passed as a UnaryFunction.
     */
    Engine create(Service2 service, UnaryFunction config);
}
