package app.inject

// The marker types that pick WidgetMembersInjector's constructor for each component;
// ComponentInjectorFactory passes a null of the component's type.

class BrilaRoInjectorFactory private constructor()

class BrilaRoListViewServiceInjectorFactory private constructor()

class CallActivityInjectorFactory private constructor()

class CallAdvisorWidgetInjectorFactory private constructor()

class DeviceBootReceiverInjectorFactory private constructor()

class EmerChatActivityInjectorFactory private constructor()

class GeofenceBroadcastReceiverInjectorFactory private constructor()

class GuardianGallevoBroadcastReceiverInjectorFactory private constructor()

class GuardianTripServiceInjectorFactory private constructor()

class LocationUpdateServiceInjectorFactory private constructor()

class MapWidgetInjectorFactory private constructor()

class PushMessagingServiceInjectorFactory private constructor()

class SafetyWidgetInjectorFactory private constructor()

class SingleBrilaRoInjectorFactory private constructor()

class SingleBrilaRoViewServiceInjectorFactory private constructor()

class UpdateMapWidgetServiceInjectorFactory private constructor()

class UpdateWidgetDataBroadcastReceiverInjectorFactory private constructor()

class UserActivityBroadcastReceiverInjectorFactory private constructor()

class VisitGeofenceBroadcastReceiverInjectorFactory private constructor()
