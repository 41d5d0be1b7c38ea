package screenshot2

/** Marks the capturers that take the screenshot through the reactive capture path. */
interface BaseTitleBinding
