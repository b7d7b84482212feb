/*
 * Holds an id, name, url, label and priority. The two-argument constructor leaves url, label and
 * priority null, and no setter changes any field after construction.
 */
package app.ads;

public class AdEntry {
    private String id;
    private String name;
    private String url;
    private String label;
    private Integer priority;

    public AdEntry(String id, String name) {
        this(id, name, null, null, null);
    }

    public AdEntry(String id, String name, String url, String label, Integer priority) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.label = label;
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPriority() {
        return priority;
    }
}
