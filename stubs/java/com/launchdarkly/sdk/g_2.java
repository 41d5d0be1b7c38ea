// Stand-in for an internal function type of the LaunchDarkly client (not served here): one
// argument in, one value out, as the SDK's attribute getters and mappers implement it.
package com.launchdarkly.sdk;

public interface g_2 {
    Object apply(Object input);
}
