/*
 * Holds an application context together with a configuration.
 */
package app.avatar

import android.content.Context
import com.gm.guardian.data.local.Configuration

class ConfigContext(val applicationContext: Context, val configuration: Configuration)
