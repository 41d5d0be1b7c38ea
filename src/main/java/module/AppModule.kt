package module

/** The DI graph's app module under the name AppComponent2 imports; it is app.di.AppModule. */
typealias AppModule = app.di.AppModule
