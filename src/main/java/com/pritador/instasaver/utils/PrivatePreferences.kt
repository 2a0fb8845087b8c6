/*
 * Opens one named SharedPreferences file in MODE_PRIVATE at construction and returns that same
 * instance from every getPreferences call.
 */
package com.pritador.instasaver.utils

import android.content.Context
import android.content.SharedPreferences

class PrivatePreferences(context: Context) {

    private val prefName = "appcenter-app-private"

    private var mode = Context.MODE_PRIVATE

    private var preferences: SharedPreferences

    init {
        preferences = context.getSharedPreferences(prefName, mode)
    }

    fun getPreferences() : SharedPreferences {
        return preferences
    }
}
