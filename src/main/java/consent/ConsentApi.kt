package consent

/** The user consents a bug report asks for, kept by ConsentManager. */
interface ConsentApi
