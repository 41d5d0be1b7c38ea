// Stand-in for a Compose UI focus internal (obfuscated w0.z_2): a focus state handed to a focus
// event callback.
package w0

class z_2
