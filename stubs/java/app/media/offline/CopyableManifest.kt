// Stand-in for media3's filterable manifest (media3's offline manifests): a manifest that can be
// copied with only some of its streams.
package app.media.offline

interface CopyableManifest
