package android

import android.text.format.DateUtils
import java.util.Date

/**
 * Formats a post's time as its age, e.g. "5 minutes ago".
 */
class TimeFormatter {
    fun format(date: Date): String {
        // Ages under a minute read as "0 minutes ago". Future dates read as "in …".
        return DateUtils.getRelativeTimeSpanString(
            date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }
}
