package android

/**
 * Key-value settings of the app; the list store keeps a list as JSON under one key.
 */
interface KeyValueStore {
    fun getInt(key: String, defValue: Int): Int
    fun getString(key: String, defValue: String?): String?
    fun putInt(key: String, value: Int)
    fun putString(key: String, value: String)
    fun remove(key: String)
    fun putList(key: String, list: List<Any?>)
    /**
     * T is the type of the whole stored list, not of one element.
     */
    fun <T> getList(key: String, type: Class<T>, defValue: T?): T?
}
