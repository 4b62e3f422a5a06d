/*
 * One callback per match, so each implementation decides whether to store, count or ignore it.
 */
package app.sink;

import app.trie.KeywordMatch;

/**
 * Receives each keyword match as KeywordMatcher.scan finds it.
 */
public interface MatchSink {

    void accept(KeywordMatch match);
}
