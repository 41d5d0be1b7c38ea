// Stand-in for an obfuscated class of an outside SDK that is not served: the task a factory
// makes for a key, written from its one caller (app.compat.FeatureToggleTask.create).
package com.launchdarkly.sdk.android

import app.tasks.Task
import app.tasks.TaskFactory

class c0_2(val factory: TaskFactory, val key: String) : Task
