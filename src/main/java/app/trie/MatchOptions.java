/*
 * Read-only set of flags; each keeps the default from its initializer, and the getters only report
 * it.
 */
package app.trie;

/**
 * How a KeywordMatcher compares and reports: case-sensitive, anywhere in the text, overlapping
 * matches kept, the whole text scanned.
 */
public class MatchOptions {

    private boolean ignoreCase = false;
    private boolean alphabeticBounded = false;
    private boolean whitespaceBounded = false;
    /**
     * The only flag that is on by default.
     */
    private boolean keepOverlaps = true;
    private boolean stopOnFirst = false;

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public boolean isAlphabeticBounded() {
        return alphabeticBounded;
    }

    public boolean isWhitespaceBounded() {
        return whitespaceBounded;
    }

    public boolean keepOverlaps() {
        return keepOverlaps;
    }

    public boolean isStopOnFirst() {
        return stopOnFirst;
    }
}
