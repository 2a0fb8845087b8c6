/*
 * A highlight reel's id, title and cover URLs, Serializable so a Bundle can carry it.
 */
package android

import java.io.Serializable

class Highlight : Serializable {
    var __typename: String? = null
    var id: String? = null
    var thumbnailUrl: String? = null
    var croppedThumbnailUrl: String? = null
    var title: String? = null
}
