package android

import java.io.Serializable

/**
 * One post as InstagramApi parses it: a single image or video, or a sidecar whose items are in
 * feedNodeModel.
 */
class Post : Serializable {
    var __typename: String? = null
    var id: String? = null
    var isVideo: Boolean? = null
    var sourceUrl: String? = null
    var thumbnailUrl: String? = null
    var shortcode: String? = null
    var text: String? = null
    var timestamp: Long? = null
    var commentCount: Int? = null
    var likeCount: Int? = null
    /**
     * These are non-null Ints defaulting to 0, unlike the nullable fields around them.
     */
    var dimenHeight: Int = 0
    var dimenWidth: Int = 0
    var userId: String? = null
    var userName: String? = null
    var fullName: String? = null
    var userProfilePicture: String? = null
    var isLiked: Boolean? = null
    var isSaved: Boolean? = null
    /**
     * Each child of a sidecar is a Post of the same shape.
     */
    var feedNodeModel: ArrayList<Post>? = null
}
