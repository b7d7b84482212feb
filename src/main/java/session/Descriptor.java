/*
 * Exposes an id, a name and a DescriptorType.
 */
package session;

public interface Descriptor {

    int getId();
    String getName();
    DescriptorType getType();
}
