package app.announcementcache

/** The announcements' assets table ("announcement_assets_table"); its changes lock on this class. */
class AnnouncementAssetsTable private constructor()
