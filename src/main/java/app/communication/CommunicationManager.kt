package app.communication

/** The agent's communication, under the name its start job casts to. */
typealias CommunicationManager = communication.CommunicationManager
