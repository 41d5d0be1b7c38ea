package kotlin.coroutines;

/**
 * Stand-in for an obfuscated Kotlin-library interface that app.util3.GuardianHelpers implements;
 * no caller calls a member through it.
 */
public interface h_2 {
}
