/*
 * Immutable record of one registered component; every field is public and final, so an entry is
 * rebuilt rather than edited when anything about it changes.
 */
package app.component;

/**
 * A registered component: the package offering it, the qualifier class it is registered under,
 * and the holder's fields, if any.
 */
public class ComponentEntry {

    public final long id;
    public final String packageName;
    public final String name;
    public final String value;
    public final String qualifier;
    public final String extra;
    public final String tag;
    public final int flags;

    /**
     * Short form for an entry with only a package and qualifier: id and flags become 0 and the
     * holder fields null.
     */
    public ComponentEntry(String packageName, String qualifier) {
        this(0, packageName, null, null, qualifier, null, null, 0);
    }

    public ComponentEntry(long id, String packageName, String name, String value, String qualifier, String extra, String tag, int flags) {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.value = value;
        this.qualifier = qualifier;
        this.extra = extra;
        this.tag = tag;
        this.flags = flags;
    }
}
