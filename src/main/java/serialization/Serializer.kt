package serialization

/** Writes the agent's payloads as JSON text. */
class Serializer
