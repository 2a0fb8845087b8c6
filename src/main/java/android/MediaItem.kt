package android

/**
 * One story item of a highlight reel.
 */
class MediaItem {
    var __typename: String? = null
    var id: String? = null
    var isVideo: Boolean? = null
    var sourceUrl: String? = null
    var thumbnailUrl: String? = null
    var timestamp: Long? = null
    var expiryTimestamp: Long? = null
    var videoDuration: Float? = null
}
