package app.home

/** A target identified by a GUID. */
class GuidTarget(val targetGuid: String) : AbstractStub()
