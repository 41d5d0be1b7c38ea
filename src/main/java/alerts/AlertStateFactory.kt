package alerts

import app.family.MemberSafetyServicesHelper
import dagger.internal.Factory

/** AppComponent2's provider of the member list's safety-services helper, which needs nothing. */
object AlertStateFactory {
    @JvmField
    val instance: Factory<MemberSafetyServicesHelper> = Factory { MemberSafetyServicesHelper() }
}
