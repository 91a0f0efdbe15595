// Stand-in for me.yokeyword.indexablerv.IndexableEntity (IndexableRecyclerView, not served by any
// registry reached here), written from the app's entities: an item that an indexed (A-Z) list sorts
// and groups by the field it names, with that field's pinyin filled in by the list.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the item is indexed by. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the indexed text, from which its initial letter is taken. */
    void setFieldPinyinIndexBy(String pinyin);
}
