/*
 * Mutable serializable record of a user's profile fields and follow and fave flags; the same type
 * can also carry a native ad.
 */
package android

import android.graphics.Bitmap
import com.google.android.gms.ads.formats.UnifiedNativeAd
import java.io.Serializable

class User : Serializable {

    var userId: String? = null
    var isPrivate: Boolean = false
    var image: String? = null
    var userName: String? = null
    var realName: String? = null
    var userLastUpdate: Long? = null
    var isAdsItem: Boolean = false
    /**
     * Java callers see this getter as getFaved() instead of isFaved().
     */
    @get:JvmName("getFaved")
    var isFaved: Boolean? = null
    var isFollowing: Boolean = false
    var unifiedNativeAd: UnifiedNativeAd? = null
    /**
     * Java serialization skips this field, so a deserialized copy has a null bitmap.
     */
    @Transient
    var bitmap: Bitmap? = null

    // Intentionally does nothing.
    fun UserObject() {

    }

}
