package va

import kotlinx.coroutines.Job

/** A running upload's state: its id ([b]), its progress ([c]), its job ([f]) and whether it may go on ([k]). */
class UploadState(@JvmField val b: String, @JvmField val c: Int, @JvmField val f: Job, @JvmField val k: Boolean)
