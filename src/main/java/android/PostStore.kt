/*
 * Defines saving and loading of stored items by key, with a shared default implementation.
 */
package android

interface PostStore {

    fun saveItems(key: ItemKey, items: List<StoredItem>)
    fun loadItems(key: ItemKey): List<StoredItem>

    companion object {
        @JvmField
        val DEFAULT: PostStore = DefaultPostStore()
    }
}
