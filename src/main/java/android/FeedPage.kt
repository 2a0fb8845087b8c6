package android

/**
 * A page of posts with the cursor of the next page, and the owner's details where the page has
 * them.
 */
class FeedPage {
    var userId: String? = null
    var userName: String? = null
    var userFullName: String? = null
    var userProfilePicture: String? = null
    /**
     * Nullable, so an unknown value stays distinct from false.
     */
    var hasNextPage: Boolean? = null
    var endCursor: String? = null
    var feedItems: ArrayList<Post>? = null
}
