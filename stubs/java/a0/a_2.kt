// Stand-in for a Compose ui internal (obfuscated a0.a_2) that app.shared.util.ComposeAndroidHelpers
// remembers per composition view: it holds that view.
package a0

import android.view.View

class a_2(@JvmField val view: View)
