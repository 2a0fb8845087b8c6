/*
 * Backs KeyValueStore with the app's private SharedPreferences. Each write uses apply, so it is
 * saved asynchronously, while a later read in the same process already sees it. Lists are stored
 * as Gson JSON strings.
 */
package android

import android.content.Context
import com.google.gson.Gson
import com.pritador.instasaver.utils.PrivatePreferences

class PreferencesStore(context: Context) : KeyValueStore {
    private val preferences = PrivatePreferences(context).getPreferences()

    override fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    override fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    override fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * The JSON string shares the key space with putString, so it overwrites any string under the
     * same key.
     */
    override fun putList(key: String, list: List<Any?>) = putString(key, Gson().toJson(list))

    /**
     * A missing key gives defValue; the stored JSON is read back as the given type, e.g.
     * Array<User>.
     */
    override fun <T> getList(key: String, type: Class<T>, defValue: T?): T? {
        val json = preferences.getString(key, null) ?: return defValue
        // With a raw class such as List, Gson cannot know the element type and returns generic
        // maps, so an array class is needed to get typed elements.
        return Gson().fromJson(json, type)
    }
}
