/*
 * Records one keyword hit: the inclusive start and end text positions held by TextSpan, plus the
 * keyword that matched.
 */
package app.trie;

import app.span.TextSpan;

public class KeywordMatch extends TextSpan {

    private final String keyword;

    public KeywordMatch(int start, int end, String keyword) {
        super(start, end);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        // Appends the keyword to TextSpan's own text form after "=".
        return super.toString() + "=" + keyword;
    }
}
