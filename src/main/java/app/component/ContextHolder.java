/*
 * Immutable value object with read-only getters; nothing here checks the fields, so a null name,
 * value or tag is stored and returned as given.
 */
package app.component;

/**
 * One component a package offers: its id, name and value, a tag and flags.
 */
public class ContextHolder {

    private final long id;
    private final String name;
    private final String value;
    private final String tag;
    private final int flags;

    /**
     * Takes id, name, value, tag and flags in the same order as the matching fields of
     * ComponentEntry's full constructor.
     */
    public ContextHolder(long id, String name, String value, String tag, int flags) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.tag = tag;
        this.flags = flags;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public int getFlags() {
        return flags;
    }
}
