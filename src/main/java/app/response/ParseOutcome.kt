package app.response

/** What parsing the agent's config response ends in: Success or Retry, each carrying the server's update. */
abstract class ParseOutcome
