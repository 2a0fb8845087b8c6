// Stand-in for Fetch2 core's Extras, MutableExtras and DownloadBlock: string key/value data carried by a request.
package com.tonyodev.fetch2core

open class Extras(protected val data: MutableMap<String, String> = LinkedHashMap()) {
    fun getString(key: String, defaultValue: String): String = data[key] ?: defaultValue

    fun toMutableExtras(): MutableExtras = MutableExtras(LinkedHashMap(data))

    override fun toString(): String = data.toString()
}

class MutableExtras(data: MutableMap<String, String> = LinkedHashMap()) : Extras(data) {
    fun putString(key: String, value: String) {
        data[key] = value
    }
}

/** A part of a file being downloaded; this stand-in downloads each file as one part. */
interface DownloadBlock
