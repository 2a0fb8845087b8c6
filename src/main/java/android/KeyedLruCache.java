package android;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * An LRU cache keyed by a model combined with a width and height.
 *
 * @param <A> The model type used in the key.
 * @param <B> The type of the cached values.
 */
public class KeyedLruCache<A, B> {

    private final LruCache<CacheKey<A>, B> cache;

    public KeyedLruCache(long maxSize) {
        // Evicted keys go back to the pool; this is the only path that recycles a key stored by
        // put.
        cache = new LruCache<CacheKey<A>, B>(maxSize) {
            @Override
            protected void onItemEvicted(CacheKey<A> key, B value) {
                key.recycle();
            }
        };
    }

    public B get(A model, int width, int height) {
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        B result = cache.get(key);
        // We can recycle our key now, we won't use it again unless we put a new item in the cache,
        // and even then we'll be getting a different key instance.
        key.recycle();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        // The cache now owns this key until eviction, so it must not be recycled here.
        cache.put(key, value);
    }

    /**
     * Pooled cache key; includes width/height to support requests at varying sizes.
     */
    static final class CacheKey<A> {
        private static final Queue<CacheKey<?>> keyPool =
                Util.createQueue(0);

        private int width;
        private int height;
        private A model;

        /**
         * The pool is touched only under its lock. A polled key then belongs to the caller alone,
         * so init runs unlocked.
         */
        static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> result;
            synchronized (keyPool) {
                @SuppressWarnings("unchecked")
                CacheKey<A> possibleResult = (CacheKey<A>) keyPool.poll();
                result = possibleResult;
            }
            if (result == null) {
                result = new CacheKey<>();
            }
            result.init(model, width, height);
            return result;
        }

        private CacheKey() {
            // Private constructor.
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;

            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // model must be non-null, since equals and hashCode call it directly.
                result = width == other.width
                        && height == other.height
                        && model.equals(other.model);
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 gives (2*31 + 3)*31 + model.hashCode() = 2015 +
            // model.hashCode().
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }

        public void recycle() {
            synchronized (keyPool) {
                keyPool.offer(this);
            }
        }
    }
}
