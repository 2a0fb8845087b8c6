package com.pritador.instasaver.adapters

/**
 * The actions a saved post's row offers.
 */
enum class PostAction { SAVE_ALBUM, DELETE, REPOST, SHARE }
