// Stand-in for the dependency graph of the Firebase sessions/crashlytics component (Firebase is
// not served here): the providers it is wired from, as ComponentProvider sets them.
package view.inspect

import javax.inject.Provider

class ComponentGraph {
    var defaults: Provider<Any?>? = null
    var contextProvider: Provider<Any?>? = null
    var configProvider: Provider<Any?>? = null
    var keyFactory: Provider<Any?>? = null
    var dependencies: Provider<Any?>? = null
    var session: Provider<Any?>? = null
}
