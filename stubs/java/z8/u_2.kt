// Stand-in under the compiled name the app's compiled compose code uses for lottie-compose's raw
// resource composition spec (lottie-compose cannot be resolved here): the raw resource to load.
package z8

class u_2(@JvmField val resId: Int)
