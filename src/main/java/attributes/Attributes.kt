package attributes

/** The user attributes as one value (what the attributes' summary is made from). */
class Attributes
