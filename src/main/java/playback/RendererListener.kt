package playback

/** Hears a player's renderers. */
interface RendererListener
