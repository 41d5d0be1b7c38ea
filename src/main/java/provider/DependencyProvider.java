package provider;

/**
 * The providers of the hand-expanded DI graph (app/inject, the *_Factory and *_MembersInjector
 * classes): a javax.inject.Provider under the name those classes use.
 */
public interface DependencyProvider<T> extends javax.inject.Provider<T> {
}
