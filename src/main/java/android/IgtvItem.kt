/*
 * One IGTV video as a Serializable bean of nullable fields: media URLs, caption, counts and the
 * owner's details. Being Serializable lets a Bundle or intent carry it.
 */
package android

import java.io.Serializable

class IgtvItem : Serializable {
    var __typename: String? = null
    var id: String? = null
    /**
     * PostsAdapter shows the video icon only when this is exactly true, so null counts as not a
     * video.
     */
    var isVideo: Boolean? = null
    var sourceUrl: String? = null
    var thumbnailUrl: String? = null
    var shortcode: String? = null
    var text: String? = null
    var title: String? = null
    var timestamp: Long? = null
    var commentCount: Int? = null
    var userId: String? = null
    var userName: String? = null
    var fullName: String? = null
    var userProfilePicture: String? = null
}
