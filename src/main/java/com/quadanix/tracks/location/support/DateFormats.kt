package com.quadanix.tracks.location.support

import java.util.Date

/**
 * Formats with the formatter DateFormatUtil keeps for this thread and pattern.
 */
fun Date.formatDate(pattern: String): String = DateFormatUtil.format(this, pattern)
