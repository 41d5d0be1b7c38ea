/*
 * Declares the app's HTTP endpoints for Retrofit, which builds a proxy from this interface that
 * turns each suspend call into one request. The annotations and arguments set the verb, relative
 * path, headers, path segments, query parameters and body, and each call hands back the raw
 * Response. The calls cover the profile, groups and their saved locations, diagnostics logs,
 * campaigns, calls, vehicles, legal acceptances, roadside sessions and orders. No state is kept
 * here; the base URL, converters and any interceptors come from the Retrofit instance. Paths have
 * no leading slash, so they resolve under the base URL's path, which Retrofit requires to end in
 * '/'.
 */
package app.remote

import com.gm.guardian.data.remote.model.LocaleUpdate
import com.gm.guardian.data.remote.model.OfferCodesSubmission
import com.gm.guardian.data.remote.RemoteRequestException
import com.gm.guardian.data.remote.guardian.model.AddressRequest
import com.gm.guardian.data.remote.guardian.model.BootstrapData
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.DeviceDetails
import com.gm.guardian.data.remote.guardian.model.EmailAddress
import com.gm.guardian.data.remote.guardian.model.Entitlement
import com.gm.guardian.data.remote.guardian.model.Group
import com.gm.guardian.data.remote.guardian.model.InstabugModel
import com.gm.guardian.data.remote.guardian.model.InviteCode
import com.gm.guardian.data.remote.guardian.model.LinkableAccount
import com.gm.guardian.data.remote.guardian.model.LinkingAvailability
import com.gm.guardian.data.remote.guardian.model.LocationSharingUpdate
import com.gm.guardian.data.remote.guardian.model.Logs
import com.gm.guardian.data.remote.guardian.model.MemberUpdateResponse
import com.gm.guardian.data.remote.guardian.model.OfferDetails
import com.gm.guardian.data.remote.guardian.model.Role
import com.gm.guardian.data.remote.guardian.model.SafetyServiceUpdate
import com.gm.guardian.data.remote.guardian.model.SubscriptionStatus
import com.gm.guardian.data.remote.guardian.model.TripLog
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.crm.CrmAlert
import com.gm.guardian.data.remote.guardian.model.crm.CrmNotification
import com.gm.guardian.data.remote.guardian.model.crm.UserAlertAction
import com.gm.guardian.data.remote.guardian.model.crm.UserNotificationAction
import com.gm.guardian.data.remote.guardian.model.deviceSnapshot.DeviceSnapshot
import com.gm.guardian.data.remote.guardian.model.emergencyToken.EmergencyToken
import com.gm.guardian.data.remote.guardian.model.order.Order
import com.gm.guardian.data.remote.guardian.model.order.OrderResponse
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideAccount
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsidePartner
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideServiceTrackingInfo
import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession
import com.gm.guardian.data.remote.guardian.model.roadside.Vehicle
import com.gm.guardian.data.remote.guardian.model.roadside.requests.RoadsideSessionCreateRequest
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocation
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationAlert
import com.gm.guardian.data.remote.guardian.model.savedLocations.SavedLocationTransitionEvent
import com.gm.guardian.data.remote.guardian.model.savedLocations.request.SavedLocationRequest
import com.gm.guardian.data.remote.model.CallRequest
import com.gm.guardian.data.remote.model.CallResponse
import com.gm.guardian.data.remote.model.DeviceOnboard
import com.gm.guardian.data.remote.model.LegalAcceptance
import com.gm.guardian.data.remote.model.LegalAcceptanceResponse
import com.gm.guardian.data.remote.model.LinkAccountBody
import com.gm.guardian.data.remote.model.NotificationVerified
import com.gm.guardian.data.remote.model.NurseLineData
import com.gm.guardian.data.remote.model.PhoneNumber
import com.gm.guardian.data.remote.model.Plan
import com.gm.guardian.data.remote.model.ProfileImage
import com.gm.guardian.data.remote.model.ProfileImageResponse
import com.gm.guardian.data.remote.model.ProfileUserFirstLast
import com.gm.guardian.data.remote.model.SantaLocation
import com.gm.guardian.data.remote.model.SantaPhoneNumber
import com.gm.guardian.data.remote.model.VerificationCode
import com.gm.guardian.ui.country.CountryCode
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GuardianApi {

    /**
     * The non-null country is always appended, URL-encoded, as a query parameter;
     * getBootstrapData("US") requests api/v1/bootstrap?country=US.
     */
    @GET("api/v1/bootstrap")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getBootstrapData(@Query("country") country: String) : Response<BootstrapData?>

    /**
     * The body type is nullable, so a successful call can still yield no profile, and callers must
     * handle null apart from an error status.
     */
    @GET("api/v1/profile")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getUserProfile() : Response<UserProfile?>

    /**
     * Sends Content-Type rather than Accept; with no body, Retrofit adds that header to the GET
     * unchanged. The non-null response type only describes a successful body, so body() is still
     * null on an error status.
     */
    @GET("api/v1/emergency/token")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getEmergencyToken(): Response<EmergencyToken>

    /**
     * The list itself may be null on success, so callers must handle a missing list separately
     * from an empty one.
     */
    @GET("api/v1/entitlements")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getEntitlements() : Response<List<Entitlement>?>

    /**
     * This and the other profile PUTs share one URL and differ only in body type, so the JSON that
     * the converter writes for each body class decides which profile fields the request carries;
     * each one returns a UserProfile body.
     */
    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun  updateProfileDevice(@Body notificationDevice: DeviceOnboard) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun  updateProfileEmail(@Body emailAddress: EmailAddress) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun  updateProfileSafetyService(@Body safetyService: SafetyServiceUpdate) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun  updateProfileLocationSharing(@Body consentUpdate: LocationSharingUpdate) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun updateProfileName(@Body profileUserName: ProfileUserFirstLast) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun updateProfilePhone(@Body profilePhone: PhoneNumber) : Response<UserProfile?>

    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun updateProfileNotificationVerified(@Body profileUserName: NotificationVerified) : Response<UserProfile?>

    /**
     * The body is the UI-layer CountryCode type serialized directly, so any change to that class's
     * fields changes this request's JSON.
     */
    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun updateProfileCountry(@Body countryAbbreviation: CountryCode) : Response<UserProfile?>

    /**
     * With Response<Void?>, Retrofit discards the response body and body() is null even on
     * success, so only the status code reports the outcome.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/profile/verify/sms")
    suspend fun verifyProfileSms(@Body phoneVerification: VerificationCode): Response<Void?>

    /**
     * The ProfileImage object goes through the JSON converter like any other body, not as a
     * multipart part; the fixed Content-Type header overrides the media type of the converted
     * body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/profile/image")
    suspend fun uploadProfileImage(@Body profileImage: ProfileImage): Response<ProfileImageResponse?>

    /**
     * A bodiless DELETE; its outcome is known only from the status code.
     */
    @DELETE("api/v1/profile/image")
    @Headers("Content-Type: application/json")
    suspend fun deleteProfileImage(): Response<Void?>

    /**
     * The answer is read as an object, which may be null even when the status is successful.
     */
    @GET("api/v1/linking/availability")
    @Headers("Accept: application/json")
    suspend fun getLinkingAvailability(): Response<LinkingAvailability?>

    /**
     * The elements are nullable, so a JSON array containing null entries deserializes without
     * failing the call; callers must filter out those entries.
     */
    @GET("api/v1/linking/available-accounts")
    @Headers("Accept: application/json")
    suspend fun getLinkableAccounts(): Response<List<LinkableAccount?>>

    /**
     * Returns no body; only the status code tells the caller whether linking succeeded.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/linking/link-account")
    suspend fun linkAccount(@Body linkAccountBody: LinkAccountBody) : Response<Void?>

    /**
     * Posts an address and gets back no body, so success is signalled only by the status.
     */
    @Headers("Accept: application/json")
    @POST("api/v1/profile/onstar-enrollment")
    suspend fun enrollOnStar(@Body addressRequest: AddressRequest) : Response<Void?>

    /**
     * The code fills the {code} segment and is URL-encoded, so "AB/12" becomes
     * api/v1/groups/code/AB%2F12 instead of adding another path level.
     */
    @GET("api/v1/groups/code/{code}")
    @Headers("Accept: application/json", "Content-Type: application/json")
    suspend fun getGroupByCode(@Path("code") groupCode: String) : Response<Group?>

    /**
     * Reuses VerificationCode, the same body type that verifyProfileSms posts, so the join
     * request's JSON shape is whatever that class serializes to.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("api/v1/groups/join")
    suspend fun joinGroup(@Body profilePhone: VerificationCode) : Response<Group?>

    @GET("api/v1/groups")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getGroups() : Response<List<Group?>>

    /**
     * The Long id is written into the path as text; groupId 42 requests api/v1/groups/42/code.
     */
    @GET("api/v1/groups/{groupId}/code")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getGroupInviteCode(@Path("groupId") groupId: Long) : Response<InviteCode?>

    /**
     * Both placeholders must be filled; groupId 7 and member guid "u1" give DELETE
     * api/v1/groups/7/members/u1.
     */
    @DELETE("api/v1/groups/{groupId}/members/{userGuid}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun removeGroupMember(@Path("groupId") groupId: Long, @Path("userGuid") memberGuid: String) : Response<Void?>

    /**
     * A PUT on the same member URL that removeGroupMember deletes, with the Role as the JSON body.
     * The non-null MemberUpdateResponse type only covers a successful body.
     */
    @PUT("api/v1/groups/{groupId}/members/{userGuid}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateGroupMemberRole(@Path("groupId") groupId: Long, @Path("userGuid") memberGuid: String, @Body newPermissionLevel: Role ):
                Response<MemberUpdateResponse>

    /**
     * The group id scopes the list; the create, update, delete and alert calls below all nest
     * under this same collection URL.
     */
    @GET("api/v1/groups/{groupId}/saved-locations")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun listSavedLocations(@Path("groupId") groupId: Long) : Response<List<SavedLocation>>

    /**
     * Creation and updateSavedLocation share the SavedLocationRequest body type; POST to the
     * collection creates the entry, and the created SavedLocation is returned.
     */
    @POST("api/v1/groups/{groupId}/saved-locations")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createSavedLocation(@Path("groupId") groupId: Long, @Body newLocation: SavedLocationRequest) : Response<SavedLocation>

    /**
     * The saved-location id in the path picks which entry in the group receives the PATCH. The
     * body is the same request type used for creation.
     */
    @PATCH("api/v1/groups/{groupId}/saved-locations/{savedLocationId}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateSavedLocation(@Path("groupId") groupId: Long, @Path("savedLocationId") locationId: Long, @Body savedLocationRequest: SavedLocationRequest) : Response<SavedLocation>

    /**
     * Both ids are needed, and nothing is returned on success.
     */
    @DELETE("api/v1/groups/{groupId}/saved-locations/{savedLocationId}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun deleteSavedLocation(@Path("groupId") groupId: Long, @Path("savedLocationId") locationId: Long) : Response<Void?>

    /**
     * Sends the whole alert list for one location in a single PUT. The response list and its
     * entries are nullable, so a null body or null items must be handled separately from an error
     * status.
     */
    @PUT("api/v1/groups/{groupId}/saved-locations/{savedLocationId}/alerts")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateSavedLocationAlerts(
        @Path("groupId") groupId: Long,
        @Path("savedLocationId") locationId: Long,
        @Body newAlerts: List<SavedLocationAlert?>
    ): Response<List<SavedLocationAlert?>?>

    @GET("api/v1/plans")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getPlans() : Response<List<Plan>>

    /**
     * The outer and inner nullability lets a missing body, or null entries in the array, pass
     * through deserialization.
     */
    @GET("api/v1/groups/{groupId}/device-snapshots")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getGroupDeviceSnapshots(@Path("groupId") groupId: Long): Response<List<DeviceSnapshot?>?>

    /**
     * The PATCH URL carries no id, so the URL does not select a snapshot; the DeviceSnapshot body
     * is the only data the caller supplies.
     */
    @PATCH("api/v1/device-snapshot")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateDeviceSnapshot(@Body deviceSnapshot: DeviceSnapshot): Response<DeviceSnapshot?>

    /**
     * Another PUT on the shared profile URL; here the DeviceDetails JSON sets which fields are
     * sent.
     */
    @Headers("Accept: application/json")
    @PUT("api/v1/profile")
    suspend fun updateProfileDeviceDetails(@Body deviceDetails: DeviceDetails): Response<UserProfile?>

    /**
     * Posts a Logs body and reads no response body.
     */
    @POST("api/v1/logs")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun sendLogs(@Body infoLog: Logs) : Response<Void?>

    // For diagnostics
    @Headers("Accept: application/json")
    @POST("api/v1/scrutinizer-logs/init")
    @Throws(RemoteRequestException::class)
    suspend fun initScrutinizerLogs(@Body body: InstabugModel) : Response<Void?>

    @POST("api/v1/scrutinizer-logs/acknowledge")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun acknowledgeScrutinizerLogs() : Response<Void?>

    /**
     * The raw okhttp RequestBody skips the converters, so its own bytes and media type are sent as
     * given. The file name travels in a request header literally named "key"; for example,
     * "app.log" produces the header key: app.log.
     */
    @POST("api/v1/scrutinizer-logs")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun uploadScrutinizerLogs(@Header("key") fileName: String, @Body body: RequestBody): Response<Void?>

    // notification related
    @GET("api/v1/subscription-status")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getSubscriptionStatus() : Response<SubscriptionStatus?>

    /**
     * The response is a single nullable object, not a list.
     */
    @GET("api/v1/campaign-notifications")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getCampaignNotifications() : Response<CrmNotification?>

    @GET("api/v1/campaign-alerts")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getCampaignAlert(@Query("campaignId") campaignId: Long?): Response<CrmAlert?>

    @POST("api/v1/campaign-alerts/alert-actions")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun postAlertAction(@Body alertAction: UserAlertAction?) : Response<Void?>

    /**
     * The same null-body rule as postAlertAction applies to this action.
     */
    @POST("api/v1/campaign-notifications/notification-actions")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun postNotificationAction(@Body notificationAction: UserNotificationAction?) : Response<Void?>

    /**
     * A null list on success is possible by type and must be handled apart from an empty list.
     */
    @GET("api/v1/offers")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getOffers() : Response<List<OfferDetails>?>

    // For training

    @GET("api/v1/channel-info")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getChannelInfo(@Query("requestedChannel") requestedChannel: String?) : Response<ChannelInfo?>

    /**
     * Posts the NurseLineData as JSON and reads no response body.
     */
    @POST("api/v1/nurse-calls")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createNurseCall(@Body nurseLineData: NurseLineData) : Response<Void?>

    /**
     * A null date drops the parameter, while a value such as 10 is sent as ?date=10.
     */
    @GET("api/v1/santa/location")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getSantaLocation(@Query("date") date: Long?) : Response<SantaLocation?>

    @GET("api/v1/santa/phone-number")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getSantaPhoneNumber() : Response<SantaPhoneNumber?>

    /**
     * The CallResponse body is nullable even on success; deleteCall removes a call by a Long id in
     * its path.
     */
    @POST("api/v1/calls")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createCall(@Body callRequest: CallRequest) : Response<CallResponse?>

    /**
     * callId 12 gives DELETE api/v1/calls/12.
     */
    @DELETE("api/v1/calls/{callId}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun deleteCall(@Path("callId") callId: Long): Response<Void?>

    @POST("api/v1/trip-logs")
    @Headers("Content-Type: application/json")
    suspend fun createTripLog(@Body tripLog: TripLog): Response<TripLog?>

    /**
     * A null unitType omits the filter, so the bare vehicles URL is requested.
     */
    @GET("api/v1/vehicles")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getVehicles(@Query("unitType") unitType: String?): Response<List<Vehicle?>?>

    /**
     * Posts the Vehicle as JSON and may get the stored Vehicle back.
     */
    @POST("api/v1/vehicles")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun addVehicle(@Body vehicle: Vehicle): Response<Vehicle?>

    @DELETE("api/v1/vehicles/{vehicleID}")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun deleteVehicle(@Path("vehicleID") vehicleId: Long): Response<Void?>

    /**
     * Both ids pick the saved location, and the transition event is the JSON body; only the status
     * reports the result.
     */
    @POST("api/v1/groups/{groupId}/saved-locations/{savedLocationId}/events")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun postSavedLocationEvent(
        @Path("groupId") groupId: Long,
        @Path("savedLocationId") locationId: Long,
        @Body locationEvent: SavedLocationTransitionEvent
    ): Response<Void?>

    /**
     * postLegalAcceptance and getLegalAcceptances share one URL, and the verb alone decides
     * whether a record is written or read.
     */
    @POST("api/v1/legal/acceptances")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun postLegalAcceptance(
        @Body acceptances: LegalAcceptance
    ): Response<LegalAcceptanceResponse?>

    @GET("api/v1/legal/acceptances")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getLegalAcceptances() : Response<List<LegalAcceptance>?>

    // start roadSide
    @GET("api/v1/roadside/sessions/{sessionId}/service-tracking-info")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideServiceTrackingInfo(@Path("sessionId") callId: Long) : Response<RoadsideServiceTrackingInfo?>

    @GET("api/v1/roadside/sessions/{sessionId}/available-services")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideAvailableServices(@Path("sessionId") callId: Long) : Response<List<RoadsideServiceInfo?>?>

    /**
     * Combines a JSON body with a query flag that is written through toString, so true gives the
     * POST URL ?migrationCapable=true.
     */
    @POST("api/v1/roadside/sessions")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createRoadsideSession(@Body session: RoadsideSessionCreateRequest, @Query("migrationCapable") isMigrationCapable: Boolean): Response<RoadsideSession?>

    /**
     * Each null argument drops its parameter: (0, 20, null) requests ?page=0&pageSize=20, and all
     * nulls request the bare URL.
     */
    @GET("api/v1/roadside/sessions")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun listRoadsideSessions(

        @Query("page") page: Int?,

        @Query("pageSize") pageSize: Int?,

        @Query("status") status: String?
    ): Response<List<RoadsideSession?>?>

    /**
     * Reads the account tied to one session; the result may be null.
     */
    @GET("api/v1/roadside/sessions/{sessionId}/account")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideAccount(@Path("sessionId") callId: Long) : Response<RoadsideAccount?>

    /**
     * Fetches one session by id; cancel, confirm and complete below return the same nullable
     * RoadsideSession type.
     */
    @GET("api/v1/roadside/sessions/{sessionId}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideSession(@Path("sessionId") callId: Long) : Response<RoadsideSession?>

    /**
     * The full session goes as the PUT body, but the path id alone decides which URL receives it.
     */
    @PUT("api/v1/roadside/sessions/{sessionId}")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateRoadsideSession(@Path("sessionId") sessionId: Long, @Body session: RoadsideSession): Response<RoadsideSession?>

    @POST("api/v1/roadside/sessions/{sessionId}/cancel")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun cancelRoadsideSession(@Path("sessionId") sessionId: Long): Response<RoadsideSession?>

    /**
     * Like cancel, this POST has an empty body, and the status and returned session carry the
     * result.
     */
    @POST("api/v1/roadside/sessions/{sessionId}/confirm")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun confirmRoadsideSession(@Path("sessionId") sessionId: Long): Response<RoadsideSession?>

    /**
     * Another empty-body POST on the session; the returned session may be null.
     */
    @POST("api/v1/roadside/sessions/{sessionId}/complete")
    @Headers("Content-Type: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun completeRoadsideSession(@Path("sessionId") sessionId: Long): Response<RoadsideSession?>

    /**
     * Retrofit turns partner into query text through a registered string converter or, if none
     * applies, toString().
     */
    @GET("api/v1/roadside/accounts")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideAccounts(@Query("partner") partner: RoadsidePartner): Response<List<RoadsideAccount>?>

    /**
     * Either filter may be null and is then omitted; (2020, null) requests ?year=2020 only.
     */
    @GET("api/v1/roadside/vehicles/types")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun getRoadsideVehicleTypes(@Query("year") year: Int?, @Query("make") make: String?): Response<List<String?>?>
    // end roadSide

    @POST("api/v1/orders")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun createOrder(@Body order: Order) : Response<OrderResponse?>

    /**
     * Another PUT on the shared profile URL; the LocaleUpdate body decides which fields are sent.
     */
    @PUT("api/v1/profile")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun updateProfileLocale(@Body locale: LocaleUpdate) : Response<UserProfile?>

    /**
     * Posts the selected offer codes and reads no body, so success is known only from the status
     * code.
     */
    @POST("api/v1/offers/selection")
    @Headers("Accept: application/json")
    @Throws(RemoteRequestException::class)
    suspend fun submitOfferCodes(@Body submission: OfferCodesSubmission) : Response<Void?>
}
