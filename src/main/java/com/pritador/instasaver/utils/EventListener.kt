/*
 * Declares one callback with no arguments, run by whoever holds the listener.
 */
package com.pritador.instasaver.utils

interface EventListener {

    fun onEvent()
}
