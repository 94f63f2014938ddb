package collection;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map kept in insertion order, walked through its entries.
 */
public class EntryMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Walks entrySet in insertion order. A structural change to the map during the walk makes the
     * iterator throw ConcurrentModificationException.
     */
    public EntryIterator<K, V> entryIterator() {
        return new EntryIterator<>(entrySet().iterator());
    }

    /**
     * remove is not overridden, so Iterator's default remove throws UnsupportedOperationException.
     */
    public static class EntryIterator<K, V> implements Iterator<Map.Entry<K, V>> {
        public final Iterator<Map.Entry<K, V>> entries;

        public EntryIterator(Iterator<Map.Entry<K, V>> entries) {
            this.entries = entries;
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public Map.Entry<K, V> next() {
            return entries.next();
        }
    }
}
