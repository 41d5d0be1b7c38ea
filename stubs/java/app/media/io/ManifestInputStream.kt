// Stand-in for the stream a media3 manifest is read from.
package app.media.io

import java.io.FilterInputStream
import java.io.InputStream

class ManifestInputStream(input: InputStream) : FilterInputStream(input)
