package stubs.sdkserver

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Replacement for the servers the embedded SDKs send to (the bug/crash report server, the
 * analytics and attribution collectors), which can't be had here: it keeps every request it
 * receives, in order, gives each one an id, and answers with that id, so that what was sent can be
 * read back.
 */
object SdkServer {
    /** One received request: which server ([service]), its path, its headers and its body. */
    class Received(
        val id: Long,
        val service: String,
        val endpoint: String,
        val method: String,
        val headers: Map<String, String>,
        val body: JSONObject
    ) {
        /** What the server answered: its code and body. */
        var answer = ""
    }

    private val nextId = AtomicLong(1)
    private val received = CopyOnWriteArrayList<Received>()
    private val published = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** From now on a GET of [endpoint] on [service] answers [content] (what the server's console published). */
    @JvmStatic
    fun publish(service: String, endpoint: String, content: JSONObject) {
        published["$service $endpoint"] = content.toString()
    }

    /** Stores the request and answers 200 with {"id": n} (201 for a POST), or with what was published for a GET. */
    @JvmStatic
    fun receive(service: String, endpoint: String, method: String, headers: Map<String, String>, body: JSONObject): Pair<Int, String> {
        val item = Received(nextId.getAndIncrement(), service, endpoint, method, headers, body)
        received.add(item)
        val answer = published["$service $endpoint"]?.takeIf { method == "GET" }?.let { 200 to it }
            ?: ((if (method == "POST") 201 else 200) to JSONObject().put("id", item.id).toString())
        item.answer = "${answer.first} ${answer.second}"
        return answer
    }

    /** What [service] received on [endpoint] (every endpoint when null), oldest first. */
    @JvmStatic
    @JvmOverloads
    fun received(service: String, endpoint: String? = null): List<Received> =
        received.filter { it.service == service && (endpoint == null || it.endpoint == endpoint) }

    @JvmStatic
    fun clear() {
        received.clear()
        published.clear()
    }
}
