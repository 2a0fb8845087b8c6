package android

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps items in memory only; a save for a key replaces what was saved for it before.
 */
class DefaultPostStore : PostStore {
    private val store = ConcurrentHashMap<ItemKey, List<StoredItem>>()

    override fun saveItems(key: ItemKey, items: List<StoredItem>) {
        // toList stores a copy, so later changes to the caller's list never reach the store.
        store[key] = items.toList()
    }

    override fun loadItems(key: ItemKey): List<StoredItem> = store[key] ?: emptyList()
}
