/*
 * An AbstractStub that carries a single guid string and nothing else.
 */
package app.home

class GuidDestination(public val guid: String) : AbstractStub() {


}
