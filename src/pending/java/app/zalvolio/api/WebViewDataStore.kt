package app.zalvolio.api

import app.database.DatabaseManager
import app.logging.ApmLogger
import app.parsing.Parser
import app.vitals.CursorParser
import io.ModelContentValuesMapper

class WebViewDataStore(databaseManager: DatabaseManager, logger: ApmLogger) {
    val databaseManager: DatabaseManager
    val logger: ApmLogger
    val cursorParser: Parser

    /**
     * Fields are set once here and never reassigned.
     */
    init {
        // The values mapper is built next to the parser but not kept.
        ModelContentValuesMapper(1)
        val parser = CursorParser(1)
        this.databaseManager = databaseManager
        this.logger = logger
        // Callers see the parser only through the Parser type.
        this.cursorParser = parser
    }
}
