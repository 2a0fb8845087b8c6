package android

/**
 * One current story item of a user. type is 1 for a video and 0 for an image; duration is the
 * video's length in seconds.
 */
class Story(
    val filePath: String?,
    val thumbnailPath: String?,
    val savedPath: String?,
    val type: Int,
    val isSaved: Boolean,
    val duration: Float,
    val pk: Long,
    val userPk: Long,
    val username: String?,
    val fullName: String?
)
