package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo
import androidx.annotation.RequiresApi

/** A piece of content a keyboard commits, kept as the platform's InputContentInfo (API 25+). */
@RequiresApi(25)
class ContentInfoApi25(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    val info = InputContentInfo(contentUri, description, linkUri)
}
