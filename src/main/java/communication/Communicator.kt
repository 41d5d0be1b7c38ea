package communication

/** The agent's communication as the app's holder keeps it. */
interface Communicator
