/*
 * Tests the preferences list store with a single User. getList returns the given default, here
 * null, while the key is absent. putList followed by getList gives back the plain fields. remove
 * makes the key absent again.
 */
package com.pritador.instasaver

import android.User
import android.PreferencesStore
import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The preferences' list store that keeps the story tray for when the network fails. */
class StorageTest : AppTestBase() {
    @Test
    fun theListStoreKeepsTheTrayAndAnswersTheDefaultWithoutOne() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication())
        assertNull(store.getList("CurrentUserList", Array<User>::class.java, null))
        val user = User().apply {
            userId = "103"; userName = "carol.c"; realName = "Carol Carter"; userLastUpdate = 1700071000L
            // A one-pixel bitmap is set so the test can show that it is not kept.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        store.putList("CurrentUserList", listOf(user))
        val read = store.getList("CurrentUserList", Array<User>::class.java, null)!!.single()
        assertEquals(listOf("103", "carol.c", "Carol Carter", 1700071000L), listOf(read.userId, read.userName, read.realName, read.userLastUpdate))
        // The bitmap reads back null, so the list store keeps only the plain fields checked above.
        assertNull(read.bitmap)
        store.remove("CurrentUserList")
        assertNull(store.getList("CurrentUserList", Array<User>::class.java, null))
    }
}
