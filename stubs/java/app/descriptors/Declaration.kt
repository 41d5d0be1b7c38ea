// Stand-in for kotlin-reflect's declaration descriptor (obfuscated app.descriptors.Declaration):
// a declaration of the class whose metadata is read.
package app.descriptors

interface Declaration
