package control

import communication.CommunicationManager

/** Starts and stops the agent's communication. */
class CommunicationController(val manager: CommunicationManager)
