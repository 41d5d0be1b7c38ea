package preferences

// A type that GuardianHelpers implements; no caller calls a member through it.
interface EntryFormatter
