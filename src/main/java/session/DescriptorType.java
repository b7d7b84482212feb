package session;

/**
 * The type a Descriptor reports; nothing reads its members.
 */
public interface DescriptorType {
}
