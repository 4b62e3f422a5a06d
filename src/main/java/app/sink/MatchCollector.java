/*
 * Simplest MatchSink: appends each match to a list.
 */
package app.sink;

import java.util.ArrayList;
import java.util.List;

import app.trie.KeywordMatch;

/**
 * Keeps every match in the order found.
 */
public class MatchCollector implements MatchSink {

    private final List<KeywordMatch> matches = new ArrayList<>();

    @Override
    public void accept(KeywordMatch match) {
        matches.add(match);
    }

    /**
     * Returns the live list, not a copy, so later accepts and caller edits show up on both sides.
     */
    public List<KeywordMatch> getMatches() {
        return matches;
    }
}
