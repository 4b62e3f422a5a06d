// Stand-in for IndexableRecyclerView's IndexableEntity (me.yokeyword:indexablerecyclerview, not
// served): the text a row is indexed by.
package me.yokeyword.indexablerv;

/**
 * Only the getter is here; the library's interface also has setFieldIndexBy and
 * setFieldPinyinIndexBy.
 */
public interface IndexableEntity {

    String getFieldIndexBy();
}
