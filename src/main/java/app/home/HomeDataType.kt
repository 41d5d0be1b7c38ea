package app.home

/**
 * The home screen data whose loading failed, for the setup error dialog: the groups, the profile
 * or the channel info. [retain] keeps the error status shown with the message.
 */
sealed class HomeDataType(val retain: Boolean)

class HomeScreenSetupGroups(retain: Boolean) : HomeDataType(retain)

class HomeScreenSetupProfile(retain: Boolean) : HomeDataType(retain)

class HomeScreenSetupChannelInfo(retain: Boolean) : HomeDataType(retain)
