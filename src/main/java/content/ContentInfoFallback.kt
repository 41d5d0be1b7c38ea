package content

import android.content.ClipDescription
import android.net.Uri

/** A piece of content a keyboard commits (below API 25): its uri, its description and an optional link. */
class ContentInfoFallback(val contentUri: Uri, val description: ClipDescription, val linkUri: Uri?, val kind: Int)
