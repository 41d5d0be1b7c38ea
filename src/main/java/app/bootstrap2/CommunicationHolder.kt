package app.bootstrap2

import communication.CommunicationManager
import communication.Communicator

/**
 * Holds a reference to the CommunicationManager.
 */
class CommunicationHolder(communicationManager: CommunicationManager) {
    val communicationManager: Communicator = communicationManager
}
