/*
 * Finds every occurrence of a set of keywords in one pass over text, using a trie with failure
 * links (Aho-Corasick). Instances come only from builder(): addKeyword inserts into the trie, and
 * build() must follow the last addKeyword because it computes failure links once over the finished
 * trie. findAll runs scan into a MatchCollector, then drops matches according to the boundary and
 * overlap settings in MatchOptions.
 */
package app.trie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import app.span.MatchFilter;
import app.sink.MatchCollector;
import app.sink.MatchSink;

public class KeywordMatcher {

    /**
     * Read both when keywords are added and when text is scanned, so case folding is the same at
     * both steps.
     */
    private MatchOptions options;

    private TrieNode root;

    private void addKeyword(String keyword) {
        // Null or empty keywords are ignored, so the root never stores a keyword.
        if ((keyword == null) || (keyword.length() == 0)) {
            return;
        }

        TrieNode current = root;

        for (Character character : keyword.toCharArray()) {

            if (options.isIgnoreCase()) {
                character = Character.toLowerCase(character);
            }
            current = current.addChild(character);
        }

        //save the keyword
        current.addKeyword(options.isIgnoreCase() ? keyword.toLowerCase() : keyword);
    }

    /**
     * Breadth-first order guarantees that each node's failure target, which is shallower, is
     * already final before its children use it.
     */
    private void buildFailureLinks() {

        // the queue is needed to allow breadth-first search
        BlockingQueue<TrieNode> queue = new LinkedBlockingDeque<>();

        //setup first level
        for (TrieNode child : root.getChildren()) {
            child.setFailure(root);
            queue.add(child);
        }

        while (!queue.isEmpty()) {

            TrieNode current = queue.remove();

            for (Character transition : current.getChildChars()) {
                TrieNode child = current.getChild(transition);
                queue.add(child);

                // Walks up the parent's failure chain until a node has a child on the same
                // character; because the root's getChild falls back to the root itself, the loop
                // ends there at worst.
                TrieNode failure = current.getFailure();

                //if no transition, it means it's back at root
                while (failure.getChild(transition) == null) {
                    failure = failure.getFailure();
                }

                //build the failure link
                TrieNode childFailure = failure.getChild(transition);
                // Example: with keywords "he" and "she", node s-h-e fails to h-e and inherits
                // "he", so the text "she" reports both.
                child.setFailure(childFailure);

                //tie keywords
                child.addKeywords(childFailure.getKeywords());
            }
        }
    }


    /**
     * Follows failure links until a transition exists; the root's fallback to itself ends the
     * loop, so a character that starts no keyword returns the state to the root.
     */
    private TrieNode nextState(TrieNode currentState, Character transition) {
        TrieNode next = currentState.getChild(transition);
        while (next == null) {
            currentState = currentState.getFailure();
            next = currentState.getChild(transition);
        }

        return next;
    }

    /**
     * Match end is inclusive, so the characters checked are the one before start and the one at
     * end + 1. Since && binds tighter than ||, either side alone rejects; e.g. "at" in "cat"
     * (1..2) is rejected by the preceding 'c'.
     */
    private boolean hasAlphabeticNeighbor(CharSequence searchText, KeywordMatch match) {

        return (match.getStart() != 0)
                && Character.isAlphabetic(searchText.charAt(match.getStart() - 1))
                || ((match.getEnd() + 1) != searchText.length())
                && Character.isAlphabetic(searchText.charAt(match.getEnd() + 1));
    }

    private void removeAlphabeticBounded(CharSequence searchText, List<KeywordMatch> matches) {

        // Removal is deferred to a second loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        List<KeywordMatch> toRemove = new ArrayList<>();
        for (KeywordMatch match : matches) {
            if (hasAlphabeticNeighbor(searchText, match)) {
                toRemove.add(match);
            }
        }

        for (KeywordMatch match : toRemove) {
            matches.remove(match);
        }
    }

    /**
     * Keeps only matches with whitespace or a text edge on both sides; e.g. "cat" in "a cat."
     * (2..4) is dropped because '.' follows it.
     */
    private void removeNonWhitespaceBounded(CharSequence searchText, List<KeywordMatch> matches) {
        long length = searchText.length();

        List<KeywordMatch> toRemove = new ArrayList<>();
        for (KeywordMatch match : matches) {
            if (((match.getStart() != 0) && (!Character.isWhitespace(searchText.charAt(match.getStart() - 1))))
                || ((match.getEnd() + 1) != length) && (!Character.isWhitespace(searchText.charAt(match.getEnd() + 1)))) {

                toRemove.add(match);
            }
        }

        for (KeywordMatch match : toRemove) {
            matches.remove(match);
        }
    }

    /**
     * Reports every keyword stored at this state; start = position - length + 1, so "he" ending at
     * index 5 spans 4..5. Returns whether any keyword was reported.
     */
    private boolean collectMatches(int position, TrieNode currentState, MatchSink collector) {
        boolean foundMatch = false;
        Collection<String> matches = currentState.getKeywords();

        if ((matches != null) && (!matches.isEmpty())) {
            for (String keyword : matches) {
                int start = position - keyword.length() + 1;
                collector.accept(new KeywordMatch(start, position, keyword));
                foundMatch = true;
            }
        }

        return foundMatch;
    }

    public Collection<KeywordMatch> findAll(CharSequence searchText) {
        MatchCollector collector = new MatchCollector();
        scan(searchText, collector);

        List<KeywordMatch> allMatches = collector.getMatches();

        // Filters run in order: alphabetic bounds, then whitespace bounds, then MatchFilter on
        // whatever is left when overlaps are not kept.
        if (options.isAlphabeticBounded()) {
            removeAlphabeticBounded(searchText, allMatches);
        }

        if (options.isWhitespaceBounded()) {
            removeNonWhitespaceBounded(searchText, allMatches);
        }

        if (!options.keepOverlaps()) {
            new MatchFilter(allMatches).apply(allMatches);
        }

        return allMatches;
    }

    /**
     * General search function that allows to implement some custom behavior via {@link MatchSink}
     */
    public void scan(CharSequence text, MatchSink sink) {
        TrieNode currentState = root;

        for (int index = 0; index < text.length(); index++) {
            Character transition = text.charAt(index);

            //convert to lower case
            if (options.isIgnoreCase()) {
                transition = Character.toLowerCase(transition);
            }

            //transition to the next state
            currentState = nextState(currentState, transition);

            //check for any matches
            boolean foundOne = collectMatches(index, currentState, sink);
            // With stopOnFirst, scanning ends after the first position that has a hit, yet every
            // keyword at that position has already been reported.
            if (foundOne && options.isStopOnFirst()) {
                return;
            }
        }

    }


    private KeywordMatcher(MatchOptions options) {
        this.options = options;
        this.root = new TrieNode();
    }


    public static KeywordMatcherBuilder builder() {
        return new KeywordMatcherBuilder();
    }

    /**
     * Holds the matcher being built; addKeyword returns the builder for chaining, and build()
     * computes failure links and returns that same matcher.
     */
    public static class KeywordMatcherBuilder {

        private MatchOptions options;
        private KeywordMatcher matcher;

        private KeywordMatcherBuilder() {
            this.options = new MatchOptions();

            this.matcher = new KeywordMatcher(options);
        }

        public KeywordMatcherBuilder addKeyword(String keyword) {
            matcher.addKeyword(keyword);

            return this;
        }

        public KeywordMatcher build() {
            matcher.buildFailureLinks();

            return matcher;
        }
    }

}
