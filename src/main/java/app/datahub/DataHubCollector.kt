package app.datahub

/** The data hub's collector (app.dispatch2.Collector), under the name its controller takes. */
typealias DataHubCollector = app.dispatch2.Collector
