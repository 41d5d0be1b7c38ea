package app.config4

/** The application configuration that may come with a config response's state. */
class AppConfiguration
