/*
 * An AbstractStub that carries a single santaLocation string and nothing else.
 */
package app.home

class SantaLocationDestination(public val santaLocation: String) : AbstractStub() {


}
