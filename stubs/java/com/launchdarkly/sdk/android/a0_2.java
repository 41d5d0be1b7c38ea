// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here), under the
// obfuscated name the code uses: a step that adds attributes to an evaluation context.
package com.launchdarkly.sdk.android;

import com.launchdarkly.sdk.LDContext;

public interface a0_2 {
    LDContext n(LDContext context);
}
