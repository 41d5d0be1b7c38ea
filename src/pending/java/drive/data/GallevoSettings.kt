package drive.data

/** The SDK's settings check result under its public name. */
typealias GallevoSettings = ShiftLists
