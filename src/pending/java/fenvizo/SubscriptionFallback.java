/*
 * Provides one shared instance of a LifecycleCallbacks subclass that declares no members of its
 * own.
 */
package fenvizo;

public final class SubscriptionFallback extends LifecycleCallbacks {
    public static final SubscriptionFallback instance = new SubscriptionFallback();
}
