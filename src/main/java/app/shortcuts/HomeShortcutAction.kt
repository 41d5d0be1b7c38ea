package app.shortcuts

/** The home screen's name for the action sheets MainActivity passes; it is sheet.ActionSheet. */
typealias HomeShortcutAction = sheet.ActionSheet
