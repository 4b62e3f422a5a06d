/*
 * Node of a character trie used by KeywordMatcher: children keyed by character, a failure link set
 * once all keywords are added, and the keywords that end here or at its failure targets.
 */
package app.trie;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TrieNode {

    /**
     * Set to the node itself only at depth 0; deeper nodes keep null.
     */
    private TrieNode root;
    private final int depth;
    private Map<Character, TrieNode> children = new HashMap<>();
    private TrieNode failure = null;
    private Set<String> keywords = null;


    /**
     * With hasToBeExact false, a missing child on the root returns the root itself, so getChild on
     * the root never yields null; deeper nodes return null.
     */
    private TrieNode find(Character character, boolean hasToBeExact) {
        TrieNode child = children.get(character);

        if (!hasToBeExact && (child == null) && (root != null)) {
            child = root;
        }

        return child;
    }

    public void addKeyword(String keyword) {
        if (keywords == null) {
            // Created lazily; the TreeSet keeps keywords sorted and drops duplicates.
            keywords = new TreeSet<>();
        }

        keywords.add(keyword);
    }

    public void addKeywords(Collection<String> keywords) {
        for (String keyword : keywords) {
            addKeyword(keyword);
        }
    }

    public TrieNode addChild(Character character) {
        // Reuses an existing child, so keywords sharing a prefix share nodes.
        TrieNode child = getExactChild(character);

        if (child == null) {
            child = new TrieNode(depth + 1);
            children.put(character, child);
        }

        return child;
    }


    public TrieNode(int depth) {
        this.depth = depth;

        if (depth == 0) {
            this.root = this;
        }
    }

    public TrieNode() {
        this(0);
    }

    /**
     * Returns the keywords which were matched at this node.
     */
    public Collection<String> getKeywords() {
        // An empty list instead of null lets callers iterate without a check.
        return (keywords == null) ? Collections.emptyList() : keywords;
    }

    public TrieNode getFailure() {
        return failure;
    }

    public Collection<TrieNode> getChildren() {
        return children.values();
    }

    public Collection<Character> getChildChars() {
        return children.keySet();
    }

    public TrieNode getChild(Character character) {
        return find(character, false);
    }

    public TrieNode getExactChild(Character character) {
        return find(character, true);
    }

    public void setFailure(TrieNode failure) {
        this.failure = failure;
    }
}
