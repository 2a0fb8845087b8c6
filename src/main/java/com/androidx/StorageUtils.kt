package com.androidx

import java.io.File

object StorageUtils {
    /** The folder of this app under a public directory type, e.g. "Movies/StorySaver". */
    fun getPublicDirectory(type: String, appName: String): String = type + File.separator + appName
}
