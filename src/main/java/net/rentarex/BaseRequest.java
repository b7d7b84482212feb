/*
 * Holds the base URL; getFullUrl appends the subclass's getPath directly, with no separator added
 * between them.
 */
package net.rentarex;

public abstract class BaseRequest implements RequestSpec {
    private String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return this.url + getPath();
    }

}
