package app.dispatch6

/** What the set-location screen asks its map to do, such as [CameraMoved]. */
abstract class MapEvent
