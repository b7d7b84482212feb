/*
 * Service component with start, stop, a session container and a channel list.
 */
package session;

import java.util.List;

import mi.ServiceComponent;
import mi.ServiceContainer;

public interface Service2 extends ServiceComponent {

    void start();
    void stop();

    ServiceContainer getSession();

    List getChannels();
}
