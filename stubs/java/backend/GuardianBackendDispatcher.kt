/*
 * STAND-IN (stubs/): replacement for the app's REST backend, which can't be had here. A
 * mockwebserver Dispatcher with in-memory state: what one call writes, the next one reads.
 *
 * - GET  a path returns the document stored there, or the list stored under it (a collection).
 * - POST to a path adds the body to that collection (an "id" is given when the body has none or 0) and
 *   answers the stored document; POST to a path with no collection stores nothing new and answers
 *   the body (actions such as acknowledge, logs and uploads are recorded in [received]).
 * - PUT/PATCH merge the body's fields into the document at that path (e.g. api/v1/profile).
 * - DELETE removes the document at that path and from its collection.
 * - A path with nothing stored answers 404 with an error body {"code": 404, "message": ...}; a
 *   collection that holds nothing yet answers an empty list.
 * - The server's own configuration, guardian-backend.json beside this file (on the class path), is
 *   loaded when it is made: its bootstrap (terms, privacy and app versions, customer-service
 *   numbers), its offers and its collections (entitlements, legal acceptances). [load] reads such a
 *   data file: "documents" by path (a document's fields merged into the one stored there; null:
 *   nothing there), "collections" by path (documents added as a POST adds them)
 *   and "accounts" (password by registered email).
 * - GET ".../linking/availability", unless a document is stored there, answers whether the server
 *   holds linkable accounts (".../linking/available-accounts"). POST ".../linking/link-account" links
 *   one of them: the profile gets its account number, and it is linkable no more.
 * - POST to a ".../calls" path places a call: the stored call gets an id, the adviser number
 *   [adviserNumber], fresh tokens (the NTS token a base64 JSON of the call's ICE servers) and a
 *   conference id, and is answered as a CallResponse.
 * - POST to a ".../cancel" path of a stored document (a roadside session) sets its status to
 *   CANCELLED and answers the document.
 * - Roadside: a session POSTed to ".../roadside/sessions" is stored ACTIVE; a PUT of a session whose
 *   service has no status puts that service with the provider (NEW). Unless a document is stored
 *   there, a session's ".../account" is the first of ".../roadside/accounts", its
 *   ".../available-services" the services ".../roadside/services" holds, and its
 *   ".../service-tracking-info" the status of its service (CANCELLED once the session is).
 * - POST to ".../profile/image" keeps the image there and answers its address as "imageUrl" (one of
 *   its own for each photo), which the profile at ".../profile" then carries too; a GET there answers
 *   the photo kept, as an image.
 * - GET ".../websso" answers, once a profile is stored, the enrollment page's address in its
 *   Location header: this server's "enrollment" path (the web enrollment itself is not rebuilt).
 * - POST ".../register" signs a new user up: their profile (from the registration's names, email
 *   and country, nothing verified yet) is stored at ".../profile" and answered, and their offers at
 *   ".../offers" are the server's own (guardian-backend.json's), whatever a data file held.
 * - GET ".../groups/code/{code}" answers the group whose invite code (".../groups/{id}/code") it is;
 *   POST ".../groups/join" with that code adds the signed-in profile to the group as a member.
 * - Sign-up and a PUT of the profile's "email" send the verification email: this server prints it on
 *   its console, with its one link, GET "/verify-email?token=…", which marks that profile's email
 *   verified (an unknown or used token answers 404).
 * - A PUT of the profile's "phone" texts a four-digit code to it: this server prints it on its
 *   console; POST ".../profile/verify/sms" with that code marks the phone verified (another code
 *   answers 20008, the code is not valid).
 * - POST ".../profile/onstar-enrollment" enrolls the posted address: it is kept there, and the profile
 *   gets its account number if it has none.
 * - POST ".../iam/resetpassword/request" sends a password reset code to a registered email, by text
 *   to the phone of that email's profile or by email: this server prints it on its console, as it
 *   prints the verification email, and answers the phone's last four digits. GET ".../verify" checks
 *   that code; POST ".../confirm" with it sets the account's new password, and the code is used up.
 * - POST ".../check-email" answers code 20006 (the email has an account) for an email registered
 *   here, else 200: the email is free.
 * - POST ".../oauth/token" takes the sign-in request as the app sends it, a signed token
 *   ("header.payload.signature", the payload the request's JSON): the password grant signs in the
 *   user, refused with {"error": "invalid_user_credentials"} when that email was registered here
 *   with another password; the bearer grant renews the session of an id token this server gave,
 *   else {"error": "invalid_token"}. It answers in the same signed form, the payload holding the
 *   access token, token type, expiry, scope and id token (signed the same way, its claims the user's
 *   "sub", "aud", "exp" and "iat").
 * - PUT ".../{group}/members/{guid}" merges the body (a new role) into that member of the group
 *   stored at ".../{group}" and answers the member; DELETE there removes the member from the group.
 * - PUT ".../{location}/alerts" of a stored document (a saved location) makes the body its alerts.
 * - The bootstrap names this server's account deletion page, "/delete-account", unless it names
 *   another: GET shows it, POST (its confirm) deletes the account of the stored profile: its profile
 *   and password go, and the sessions given so far are refused from then on with 401, code 4012.
 * - GET ".../roadside/vehicles/types" of a stored catalog (year to make to models) answers a level
 *   at a time: the years, with "year" that year's makes, with "make" too that make's models.
 * - GET ".../campaign-alerts?campaignId=…" answers the alert stored for that campaign, at
 *   ".../campaign-alerts/{campaignId}"; the notification and alert actions posted are kept, as any POST is.
 * - POST to "mbeacon" (the APM agent's beacon URL on this machine) is handed to SdkServer as
 *   service "apm", which stores it; its answer is SdkServer's.
 * - What this server received can be read back from another process (the start command):
 *   GET "/received?path=…" lists the requests whose path holds that text (method, path, headers,
 *   content type and size, and the body where it is text), GET "/sdk/{service}[/{path}]" what its
 *   SdkServer received there and answered.
 * Purchase, subscription and trial answers are unpaid: "subscription-status" says not subscribed,
 * and an order is refused with 402, unless a test's own call to [setPaid] changed that.
 */
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.atomic.AtomicLong

class GuardianBackendDispatcher : Dispatcher() {

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter<Any>(Any::class.java).serializeNulls()
    private val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

    /** Documents by path, without the leading slash and query. */
    private val documents = LinkedHashMap<String, Any?>()
    /** Collections by path: the paths of their documents, in order of creation. */
    private val collections = LinkedHashMap<String, MutableList<String>>()
    private val nextId = AtomicLong(1)
    /** Passwords by registered email, and the id tokens given at sign-in (the sign-in stand-in's state). */
    private val passwords = HashMap<String, String>()
    private val idTokens = HashSet<String>()
    /** The access tokens given at sign-in, and those of a deleted account, which are refused. */
    private val accessTokens = HashSet<String>()
    private val refusedTokens = HashSet<String>()
    /** The profile path that each emailed verification token verifies. */
    private val emailTokens = HashMap<String, String>()
    /** The code texted to each profile's phone (by the profile's path). */
    private val phoneCodes = HashMap<String, String>()
    /** The password reset code sent to each email. */
    private val resetCodes = HashMap<String, String>()
    @Volatile private var paid = false
    /** The offers a new account gets: the server's own configuration's. */
    private var newAccountOffers: Any? = null

    /** The number a placed call is answered with (a settable setting of this stand-in). */
    @Volatile var adviserNumber: String = "+15555550100"

    /** Every request as it arrived (method, path, headers, body), in order, for reading back. */
    val received: MutableList<RecordedRequest> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        GuardianBackendDispatcher::class.java.getResourceAsStream("guardian-backend.json")!!.use { load(it.reader().readText()) }
        newAccountOffers = documents["guardian/api/v1/offers"]
    }

    /** Loads a data file (JSON): its documents (merged into those stored), its collections and its accounts. */
    @Synchronized
    fun load(text: String) {
        val data = parse(text) as Map<*, *>
        (data["documents"] as? Map<*, *>)?.forEach { (path, document) -> update(path.toString().trim('/'), document) }
        (data["collections"] as? Map<*, *>)?.forEach { (path, list) ->
            val key = path.toString().trim('/')
            collections.getOrPut(key) { ArrayList() }
            (list as List<*>).forEach { create(key, it) }
        }
        (data["accounts"] as? Map<*, *>)?.forEach { (email, password) -> passwords[email.toString()] = password.toString() }
    }

    /** Only a test's own call sets the account to paid. */
    fun setPaid(value: Boolean) {
        paid = value
    }

    /** Stores a document at a path (and in its parent's collection when [inCollection]). */
    @Synchronized
    fun put(path: String, document: Any?, inCollection: Boolean = false) {
        val key = path.trim('/')
        documents[key] = document
        if (inCollection) {
            val parent = key.substringBeforeLast('/')
            collections.getOrPut(parent) { ArrayList() }.let { if (key !in it) it.add(key) }
        }
    }

    @Synchronized
    fun get(path: String): Any? = documents[path.trim('/')] ?: collections[path.trim('/')]?.map { documents[it] }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = (request.requestUrl?.encodedPath ?: request.path ?: "/").trim('/')
        val method = request.method ?: "GET"
        val body = request.body.clone().readUtf8()
        received.add(request)
        val value by lazy { parse(body) }
        return synchronized(this) {
            when {
                request.getHeader("Authorization")?.removePrefix("Bearer ") in refusedTokens ->
                    error(401, "This account was deleted", 4012)
                path.endsWith("api/v1/bootstrap") && method == "GET" && documents[path] is Map<*, *> ->
                    ok(bootstrap(request, documents[path] as Map<*, *>))
                path == "delete-account" && method == "GET" -> text("Delete the account of " +
                    (documents.entries.firstOrNull { it.key.endsWith("api/v1/profile") }?.value as? Map<*, *>)?.get("email") +
                    "? Confirm with a POST to this page.")
                path == "delete-account" && method == "POST" -> deleteAccount()
                path == "mbeacon" && method == "POST" -> beacon(request, body)
                path == "received" && method == "GET" -> ok(receivedOn(request.requestUrl?.queryParameter("path").orEmpty()))
                path.startsWith("sdk/") && method == "GET" -> path.removePrefix("sdk/").split('/', limit = 2).let { at ->
                    ok(stubs.sdkserver.SdkServer.received(at[0], at.getOrNull(1)?.let { "/$it" }).map {
                        mapOf("method" to it.method, "endpoint" to it.endpoint, "body" to it.body.toString(), "answer" to it.answer)
                    })
                }
                path.endsWith("subscription-status") && method == "GET" -> ok(subscription())
                path.endsWith("api/v1/orders") && method == "POST" && !paid ->
                    error(402, "Payment required: no purchase is taken here")
                path.endsWith("/calls") && method == "POST" -> placeCall(path, parse(body))
                path.endsWith("/cancel") && method == "POST" && documents[path.removeSuffix("/cancel")] is Map<*, *> ->
                    update(path.removeSuffix("/cancel"), mapOf("status" to "CANCELLED"))
                path.endsWith("roadside/vehicles/types") && method == "GET" && documents[path] is Map<*, *> -> request.requestUrl!!.let {
                    val makes = (documents[path] as Map<*, *>)[it.queryParameter("year")] as? Map<*, *>
                    ok(if (it.queryParameter("year") == null) (documents[path] as Map<*, *>).keys.toList()
                       else if (it.queryParameter("make") == null) makes?.keys?.toList().orEmpty() else makes?.get(it.queryParameter("make")) ?: emptyList<Any>())
                }
                path.endsWith("roadside/sessions") && method == "POST" ->
                    create(path, withField("status", "ACTIVE", value))
                "roadside/sessions/" in path && method == "PUT" -> update(path, withServiceStatus(value))
                "roadside/sessions/" in path && method == "GET" && path !in documents -> roadside(path)
                path.endsWith("api/v1/register") && method == "POST" -> register(request, path, parse(body))
                path == "verify-email" && method == "GET" -> verifyEmail(request.requestUrl?.queryParameter("token"))
                path.endsWith("api/v1/profile") && method == "PUT" && (value as? Map<*, *>)?.containsKey("email") == true ->
                    update(path, value).also { mailVerification(request, path, (value as Map<*, *>)["email"]) }
                path.endsWith("api/v1/profile") && method == "PUT" && (value as? Map<*, *>)?.get("phone") != null ->
                    update(path, value).also { textPhoneCode(path, (value as Map<*, *>)["phone"]) }
                path.endsWith("profile/verify/sms") && method == "POST" -> verifyPhone(path.removeSuffix("/verify/sms"), (value as? Map<*, *>)?.get("code"))
                path.endsWith("profile/onstar-enrollment") && method == "POST" -> enroll(path, parse(body))
                path.contains("/groups/code/") && method == "GET" ->
                    groupByCode(path.substringBefore("/code/"), path.substringAfterLast('/'))?.let { ok(documents[it]) } ?: error(404, "No group has this code")
                path.endsWith("groups/join") && method == "POST" -> joinGroup(path, value as? Map<*, *>)
                path.endsWith("api/v1/check-email") && method == "POST" ->
                    if ((parse(body) as? Map<*, *>)?.get("email") in passwords) error(409, "This email has an account", 20006)
                    else MockResponse().setResponseCode(200)
                path.endsWith("oauth/token") && method == "POST" -> token(body)
                (method == "PUT" || method == "DELETE") && "/members/" in path && documents[path.substringBefore("/members/")] is Map<*, *> ->
                    member(path.substringBefore("/members/"), path.substringAfter("/members/"), if (method == "PUT") value else null)
                path.endsWith("/alerts") && method == "PUT" && documents[path.removeSuffix("/alerts")] is Map<*, *> ->
                    update(path.removeSuffix("/alerts"), mapOf("alerts" to value)).let { ok(value) }
                path.endsWith("resetpassword/request") && method == "POST" -> sendResetCode(value as? Map<*, *>)
                path.endsWith("resetpassword/verify") && method == "GET" -> request.requestUrl!!.let {
                    if (resetCodes[it.queryParameter("username")] == it.queryParameter("token")) MockResponse().setResponseCode(200)
                    else error(400, "This code is not valid", 290017)
                }
                path.endsWith("resetpassword/confirm") && method == "POST" -> resetPassword(value as? Map<*, *>)
                path.endsWith("profile/image") && method == "POST" -> storeImage(request, path, parse(body))
                path.endsWith("profile/image") && method == "GET" && documents[path] is Map<*, *> -> image(documents[path] as Map<*, *>)
                path.endsWith("linking/availability") && method == "GET" && path !in documents ->
                    ok(mapOf("available" to ((get(path.replace("availability", "available-accounts")) as? List<*>)?.isNotEmpty() == true)))
                path.endsWith("linking/link-account") && method == "POST" -> linkAccount(path, (value as? Map<*, *>)?.get("accountNumber"))
                path.endsWith("/websso") && method == "GET" && documents.keys.any { it.endsWith("api/v1/profile") } -> MockResponse().setResponseCode(200)
                    .setHeader("Location", request.requestUrl!!.newBuilder().encodedPath("/enrollment").query(null).build().toString())
                path.endsWith("campaign-alerts") && method == "GET" && request.requestUrl?.queryParameter("campaignId") != null ->
                    read(path + "/" + request.requestUrl!!.queryParameter("campaignId"))
                else -> when (method) {
                    "GET" -> read(path)
                    "POST" -> create(path, parse(body))
                    "PUT", "PATCH" -> update(path, parse(body))
                    "DELETE" -> delete(path)
                    else -> error(405, "Method $method not allowed")
                }
            }
        }
    }

    private fun beacon(request: RecordedRequest, body: String): MockResponse {
        val (code, answer) = stubs.sdkserver.SdkServer.receive(
            "apm", "/mbeacon", "POST", request.headers.toMap(), org.json.JSONObject(body)
        )
        return MockResponse().setResponseCode(code).setBody(answer)
    }

    /** The requests received on paths that hold [part], these reads aside; a body that is not text by its size alone. */
    private fun receivedOn(part: String) = received.filter { part in it.path.orEmpty() && !it.path.orEmpty().startsWith("/received") }.map {
        val type = it.getHeader("Content-Type").orEmpty()
        mapOf("method" to it.method, "path" to it.path, "headers" to it.headers.toMap(), "type" to type, "size" to it.bodySize,
            "body" to if ("json" in type || "text" in type) it.body.clone().readUtf8() else null)
    }

    /** A service put on a roadside session goes to the provider: its status is NEW until it moves on. */
    private fun withServiceStatus(value: Any?): Any? {
        val service = (value as? Map<*, *>)?.get("service") as? Map<*, *> ?: return value
        return if (service["status"] != null) value else withField("service", withField("status", "NEW", service), value)
    }

    /** A copy of the document [value] with [key] set to [field]. */
    private fun withField(key: String, field: Any?, value: Any?) =
        LinkedHashMap<Any?, Any?>(value as? Map<*, *> ?: emptyMap<Any?, Any?>()).apply { put(key, field) }

    /** What a roadside session's sub-paths answer from the session and the user's roadside data. */
    private fun roadside(path: String): MockResponse {
        val api = path.substringBefore("roadside/sessions/") + "roadside/"
        val session = documents[path.substringBeforeLast('/')] as? Map<*, *>
        return when {
            path.endsWith("/account") -> (get(api + "accounts") as? List<*>)?.firstOrNull()?.let { ok(it) }
            path.endsWith("/available-services") -> get(api + "services")?.let { ok(it) }
            path.endsWith("/service-tracking-info") && session != null -> ok(mapOf("status" to
                if (session["status"] == "CANCELLED") "CANCELLED" else (session["service"] as? Map<*, *>)?.get("status") ?: "NEW"))
            else -> null
        } ?: read(path)
    }

    private fun subscription(): Any? = documents["api/v1/subscription-status"]
        ?: mapOf("subscribed" to paid, "numberOfGroups" to 0, "groupId" to null)

    private fun read(path: String): MockResponse {
        documents[path]?.let { return ok(it) }
        collections[path]?.let { list -> return ok(list.map { documents[it] }) }
        return error(404, "Nothing at $path")
    }

    private fun create(path: String, value: Any?): MockResponse {
        if (value !is Map<*, *>) {
            return if (value == null) MockResponse().setResponseCode(200) else ok(value)
        }
        @Suppress("UNCHECKED_CAST")
        val document = LinkedHashMap(value as Map<String, Any?>)
        if (document["id"] !is String && ((document["id"] as? Number)?.toLong() ?: 0L) == 0L) document["id"] = nextId.getAndIncrement()
        val id = (document["id"] as? Number)?.toLong()?.toString() ?: document["id"].toString()
        put("$path/$id", document, inCollection = true)
        return ok(document)
    }

    private fun placeCall(path: String, value: Any?): MockResponse {
        if (value !is Map<*, *>) return error(400, "A call needs a body")
        val id = nextId.getAndIncrement()
        val call = linkedMapOf<String, Any?>(
            "id" to id,
            "type" to value["type"],
            "number" to adviserNumber,
            // The voice service's ICE servers for the call, as the app decodes them (base64 JSON).
            "ntsToken" to java.util.Base64.getEncoder().encodeToString(json.toJson(mapOf("dateCreated" to System.currentTimeMillis() / 1000,
                "ttl" to 3600, "iceServers" to listOf(mapOf("url" to "turn:localhost", "username" to "call-$id", "credential" to java.util.UUID.randomUUID().toString())))).toByteArray()),
            "token" to java.util.UUID.randomUUID().toString(),
            "conferenceId" to "conference-$id",
            "request" to value
        )
        put("$path/$id", call, inCollection = true)
        return ok(call)
    }

    private fun register(request: RecordedRequest, path: String, value: Any?): MockResponse {
        if (value !is Map<*, *>) return error(400, "A registration needs a body")
        val profile = linkedMapOf<String, Any?>(
            "guid" to "g-" + nextId.getAndIncrement(), "firstName" to value["firstName"], "lastName" to value["lastName"],
            "email" to value["email"], "countryCode" to value["countryCode"], "role" to "OWNER",
            "emailVerified" to false, "phoneVerified" to false, "deviceOnboarded" to false, "notificationVerified" to false,
            "locationSharingStatus" to "ACTIVE", "safetyServicesStatus" to "ACTIVE")
        val profilePath = path.removeSuffix("register") + "profile"
        put(profilePath, profile)
        put(path.removeSuffix("register") + "offers", newAccountOffers)
        passwords[value["email"].toString()] = value["password"].toString()
        mailVerification(request, profilePath, value["email"])
        return ok(profile)
    }

    /** The path of the group (in the collection at [groups]) whose invite code is [code]. */
    private fun groupByCode(groups: String, code: Any?): String? =
        collections[groups]?.firstOrNull { (documents["$it/code"] as? Map<*, *>)?.get("code") == code }

    /** Adds the signed-in profile, as a member, to the group whose invite code the body carries. */
    private fun joinGroup(path: String, value: Map<*, *>?): MockResponse {
        val group = groupByCode(path.removeSuffix("/join"), value?.get("code")) ?: return error(404, "No group has this code")
        val profile = documents[path.removeSuffix("groups/join") + "profile"] as? Map<*, *> ?: return error(401, "Nobody is signed in")
        val member = listOf("userGuid" to "guid", "firstName" to "firstName", "lastName" to "lastName",
            "locationSharingStatus" to "locationSharingStatus", "safetyServicesStatus" to "safetyServicesStatus")
            .associate { (key, from) -> key to profile[from] } + ("role" to "MEMBER")
        return update(group, mapOf("members" to ((documents[group] as Map<*, *>)["members"] as? List<*>).orEmpty() + member))
    }

    private fun linkAccount(path: String, number: Any?): MockResponse {
        val available = path.replace("link-account", "available-accounts")
        val accounts = (documents[available] as? List<*>).orEmpty()
        if (accounts.none { (it as? Map<*, *>)?.get("accountNumber") == number }) return error(404, "No linkable account has this number")
        documents[available] = accounts.filter { (it as? Map<*, *>)?.get("accountNumber") != number }
        update(path.substringBefore("linking/") + "profile", mapOf("accountNumber" to number))
        return MockResponse().setResponseCode(200)
    }

    private fun enroll(path: String, value: Any?): MockResponse {
        documents[path] = value
        val profile = path.removeSuffix("/onstar-enrollment")
        if ((documents[profile] as? Map<*, *>)?.get("accountNumber") == null) {
            update(profile, mapOf("accountNumber" to "%010d".format(nextId.getAndIncrement())))
        }
        return MockResponse().setResponseCode(200)
    }

    /** Sends (prints) the verification email for the profile at [profilePath]. */
    private fun mailVerification(request: RecordedRequest, profilePath: String, email: Any?) {
        val token = java.util.UUID.randomUUID().toString()
        emailTokens[token] = profilePath
        val link = request.requestUrl!!.newBuilder().encodedPath("/verify-email").query(null).addQueryParameter("token", token).build()
        println("Verification email to $email: open $link to verify your email.")
    }

    /** Texts (prints) a verification code to the phone just put on the profile at [profilePath]. */
    private fun textPhoneCode(profilePath: String, phone: Any?) {
        val code = (1..4).map { "0123456789".random() }.joinToString("")
        phoneCodes[profilePath] = code
        println("Verification code texted to $phone: $code")
    }

    /** Marks the profile's phone verified when [code] is the one texted to it (the code is used up). */
    private fun verifyPhone(profilePath: String, code: Any?): MockResponse {
        if (code == null || phoneCodes[profilePath] != code) return error(400, "This code is not valid", 20008)
        phoneCodes.remove(profilePath)
        update(profilePath, mapOf("phoneVerified" to true))
        return MockResponse().setResponseCode(200)
    }

    /** Sends (prints) a password reset code by text to the phone of the email's profile, or by email. */
    private fun sendResetCode(value: Map<*, *>?): MockResponse {
        val email = value?.get("username")?.toString()
        if (email !in passwords) return error(404, "No account has this email", 290014)
        val phone = documents.values.filterIsInstance<Map<*, *>>().firstOrNull { it["email"] == email }?.get("phone")?.toString()
        val byText = value?.get("medium") == "TEXT"
        if (byText && phone == null) return error(400, "No phone number is on file", 290015)
        val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        resetCodes[email!!] = code
        println("Password reset code ${if (byText) "texted to $phone" else "emailed to $email"}: $code")
        return ok(mapOf("phoneLastFour" to phone?.takeLast(4)))
    }

    /** Sets the account's new password when the request carries the code sent to its email. */
    private fun resetPassword(value: Map<*, *>?): MockResponse {
        val email = value?.get("username")?.toString()
        if (email == null || resetCodes[email] == null || resetCodes[email] != value["token"]) return error(400, "This code is not valid", 290019)
        resetCodes.remove(email)
        passwords[email] = value["password"].toString()
        return MockResponse().setResponseCode(200)
    }

    private fun verifyEmail(token: String?): MockResponse {
        val profilePath = emailTokens.remove(token) ?: return error(404, "This verification link is not valid")
        update(profilePath, mapOf("emailVerified" to true))
        return text("Your email is verified.")
    }

    /** The bootstrap, its customer service naming this server's account deletion page when it names none. */
    private fun bootstrap(request: RecordedRequest, document: Map<*, *>): Map<*, *> {
        val service = LinkedHashMap(document["customerService"] as? Map<*, *> ?: emptyMap<Any?, Any?>())
        if ((service["accountDeletionUrl"] as? String).isNullOrEmpty()) {
            service["accountDeletionUrl"] = request.requestUrl!!.newBuilder().encodedPath("/delete-account").query(null).build().toString()
        }
        return LinkedHashMap(document).apply { put("customerService", service) }
    }

    private fun deleteAccount(): MockResponse {
        val profilePath = documents.keys.firstOrNull { it.endsWith("api/v1/profile") } ?: return error(404, "No account to delete")
        val email = (documents.remove(profilePath) as? Map<*, *>)?.get("email")
        passwords.remove(email)
        idTokens.clear()
        refusedTokens.addAll(accessTokens)
        accessTokens.clear()
        println("Account $email deleted.")
        return text("Your account is deleted.")
    }

    private fun text(body: String): MockResponse =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain").setBody(body)

    private fun token(body: String): MockResponse {
        val request = parse(String(java.util.Base64.getDecoder().decode(body.split('.')[1]))) as? Map<*, *>
            ?: return authError(400, "invalid_request")
        when (request["grant_type"]) {
            "password" -> passwords[request["username"]]?.let { if (it != request["password"]) return authError(401, "invalid_user_credentials") }
            else -> if (request["assertion"] !in idTokens) return authError(401, "invalid_token")
        }
        // The id token is itself signed: its claims name the user (sub), audience and times.
        val now = System.currentTimeMillis() / 1000
        val idToken = signed(mapOf("sub" to "g-" + nextId.getAndIncrement(), "aud" to "guardian", "exp" to now + 1800, "iat" to now))
            .also { idTokens.add(it) }
        val answer = mapOf("access_token" to java.util.UUID.randomUUID().toString().also { accessTokens.add(it) }, "token_type" to "Bearer",
            "expires_in" to 1800, "scope" to request["scope"], "id_token" to idToken)
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain").setBody(signed(answer))
    }

    private fun signed(payload: Any): String {
        val encoder = java.util.Base64.getEncoder()
        return listOf("{\"typ\":\"JWS\",\"alg\":\"none\"}", json.toJson(payload)).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "."
    }

    private fun authError(code: Int, error: String): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json.toJson(mapOf("error" to error)))

    private fun storeImage(request: RecordedRequest, path: String, value: Any?): MockResponse {
        documents[path] = value
        // Each photo kept gets an address of its own, so a new one is not taken for the last.
        val url = request.requestUrl!!.newBuilder().encodedPath("/$path").query(null)
            .addQueryParameter("v", nextId.getAndIncrement().toString()).build().toString()
        update(path.removeSuffix("/image"), mapOf("imageUrl" to url))
        return ok(mapOf("imageUrl" to url))
    }

    /** The photo kept at a profile's image path (its Base64 "encodedData"), as the image it is. */
    private fun image(stored: Map<*, *>): MockResponse = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "image/png")
        .setBody(okio.Buffer().write(java.util.Base64.getDecoder().decode(stored["encodedData"].toString())))

    /** Changes the member [guid] of the group at [group] by [change], or removes it when there is none. */
    private fun member(group: String, guid: String, change: Any?): MockResponse {
        val members = ((documents[group] as Map<*, *>)["members"] as? List<*>).orEmpty()
        val found = members.firstOrNull { (it as? Map<*, *>)?.get("userGuid") == guid } as? Map<*, *>
            ?: return error(404, "No member $guid in $group")
        val changed = (change as? Map<*, *>)?.let { LinkedHashMap<Any?, Any?>(found).apply { putAll(it) } }
        update(group, mapOf("members" to members.mapNotNull { if (it === found) changed else it }))
        return if (changed != null) ok(changed) else MockResponse().setResponseCode(204)
    }

    private fun update(path: String, value: Any?): MockResponse {
        val old = documents[path]
        val merged: Any? = if (old is Map<*, *> && value is Map<*, *>) {
            LinkedHashMap<Any?, Any?>(old).apply { putAll(value) }
        } else value
        documents[path] = merged
        return ok(merged)
    }

    private fun delete(path: String): MockResponse {
        val removed = documents.remove(path) != null
        collections.values.forEach { it.remove(path) }
        collections.remove(path)
        return if (removed) MockResponse().setResponseCode(204) else error(404, "Nothing at $path")
    }

    private fun parse(body: String): Any? =
        if (body.isBlank()) null else try { json.fromJson(body) } catch (e: Exception) { body }

    private fun ok(value: Any?): MockResponse = MockResponse()
        .setResponseCode(200)
        .setHeader("Content-Type", "application/json")
        .setBody(json.toJson(value))

    private fun error(code: Int, message: String, errorCode: Int = code): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(json.toJson(mapOf("code" to errorCode, "message" to message)))
}
