package app.onboarding2

import com.gm.guardian.util.SmsUtil
import dagger.internal.Factory

// The factory of SmsUtil (an @Inject class with no dependencies) that the main view models'
// factory reads from ActivityInjector.sizeValue.
class SizeValue : Factory<SmsUtil> {
    override fun get(): SmsUtil = SmsUtil()
}
