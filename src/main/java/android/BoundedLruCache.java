package android;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of at most maxSize entries that drops the least recently used entry when full.
 */
public class BoundedLruCache<K, V> {

    private final Map<K, V> map = new LinkedHashMap<>(16, 0.75f, true);
    private final long maxSize;

    public BoundedLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    /**
     * Replacing the value of a present key keeps the key already stored and evicts nothing.
     */
    public synchronized void put(K key, V value) {
        map.put(key, value);
        while (map.size() > maxSize) {
            Iterator<Map.Entry<K, V>> eldest = map.entrySet().iterator();
            Map.Entry<K, V> entry = eldest.next();
            eldest.remove();
            onItemEvicted(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Called after an entry has left the cache to make room.
     */
    protected void onItemEvicted(K key, V value) {
    }
}
