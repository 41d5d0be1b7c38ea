package app.inject

// The marker types that pick FragmentMembersInjector's constructor for each fragment:
// FeatureFragmentInjector passes a null of the fragment's XMarker type, which is an XTag, the type
// the constructor takes. Nothing makes an instance of them.

open class NameUpdateTag protected constructor()
class NameUpdateMarker private constructor() : NameUpdateTag()

open class NumberTag protected constructor()
class NumberMarker private constructor() : NumberTag()

open class OnboardingTag protected constructor()
class OnboardingMarker private constructor() : OnboardingTag()

open class PasswordChangedTag protected constructor()
class PasswordChangedMarker private constructor() : PasswordChangedTag()

open class PermissionTag protected constructor()
class PermissionMarker private constructor() : PermissionTag()

open class PlansTag protected constructor()
class PlansMarker private constructor() : PlansTag()

open class PrivacyTag protected constructor()
class PrivacyMarker private constructor() : PrivacyTag()

open class ProfileTag protected constructor()
class ProfileMarker private constructor() : ProfileTag()

open class RescueStatusTag protected constructor()
class RescueStatusMarker private constructor() : RescueStatusTag()

open class RoadsideWebTag protected constructor()
class RoadsideWebMarker private constructor() : RoadsideWebTag()

open class SavedLocationDetailsTag protected constructor()
class SavedLocationDetailsMarker private constructor() : SavedLocationDetailsTag()

open class SavedLocationsTag protected constructor()
class SavedLocationsMarker private constructor() : SavedLocationsTag()

open class SeeDetailsTag protected constructor()
class SeeDetailsMarker private constructor() : SeeDetailsTag()

open class SelectLocationTag protected constructor()
class SelectLocationMarker private constructor() : SelectLocationTag()

open class SelectOfferTag protected constructor()
class SelectOfferMarker private constructor() : SelectOfferTag()

open class SelectServiceTag protected constructor()
class SelectServiceMarker private constructor() : SelectServiceTag()

open class SelectVehicleTag protected constructor()
class SelectVehicleMarker private constructor() : SelectVehicleTag()

open class SetLocationTag protected constructor()
class SetLocationMarker private constructor() : SetLocationTag()

open class SettingsTag protected constructor()
class SettingsMarker private constructor() : SettingsTag()

open class SplashTag protected constructor()
class SplashMarker private constructor() : SplashTag()

open class TermsTag protected constructor()
class TermsMarker private constructor() : TermsTag()

open class TireChangeTag protected constructor()
class TireChangeMarker private constructor() : TireChangeTag()

open class TrialTag protected constructor()
class TrialMarker private constructor() : TrialTag()

open class VehicleAddedTag protected constructor()
class VehicleAddedMarker private constructor() : VehicleAddedTag()

open class VehicleInfoTag protected constructor()
class VehicleInfoMarker private constructor() : VehicleInfoTag()

open class WheelCountTag protected constructor()
class WheelCountMarker private constructor() : WheelCountTag()

// The marker types of FragmentMembersInjector2's constructors (one per fragment case).

class ActionSwitchMap private constructor()

class ActivityReflection private constructor()

class AddressEntryBinding private constructor()

class AddressEntryBindingBase private constructor()

class AdviserCommand private constructor()

class AnrStorage private constructor()

class BaseTitleBinding private constructor()

class CarouselFragment private constructor()

class ChatBubbleChannel private constructor()

class Clock3 private constructor()

class CountryByRegion private constructor()

class CountrySelectionFragmentFactory private constructor()

class CreatePasswordFragmentFactory private constructor()

class DebugMenuFragmentFactory private constructor()

class DeleteAccountFragmentFactory private constructor()

class DeviceUtil private constructor()

class DistanceUtil private constructor()

class EligibilityFailure private constructor()

class ErrorState private constructor()

class ExoPlayerFragmentFactory private constructor()

class FuelFragmentFactory private constructor()

class GridPoint private constructor()

class InviteeCodeFragmentFactory private constructor()

class ObservableValue private constructor()

class PermissionStatus private constructor()

class PopupController private constructor()

class TerminationStateHandler private constructor()
