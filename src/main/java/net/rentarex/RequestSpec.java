/*
 * Describes a request by its method name and by the path appended to the base URL.
 */
package net.rentarex;

public interface RequestSpec {
    String getMethod();
    String getPath();
}
