package model

/** One entry of a list the agent stores. */
class ListEntry
