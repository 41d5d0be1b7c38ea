package drive.data

/** The settings-check result under the name the SDK's settings utilities use. */
typealias GallevoSettings = ShiftLists
