/*
 * Stand-in for the app's backend (not available here): a small HTTP server on loopback that does
 * the work in memory and answers in the wire form the app's adapters read. A response carries
 * `_self` (the app uri of the next screen) and `_next` (its child states and named transitions),
 * and every transition points back at this server. The app reaches it through the
 * `pickable.server` setting (see core/network/interceptors/ServerInterceptor).
 */
package app.pickable.backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import java.net.InetAddress

typealias Json = Map<String, Any?>

/**
 * One part of the server: registers its routes and the screens (app uris) it builds.
 */
interface Area {
    fun install(backend: Backend)
}

class Backend {
    val server = MockWebServer()
    val store = Store()
    val moshi: Moshi = Moshi.Builder().build()
    private val routes = ArrayList<Route>()
    private val screens = ArrayList<Pair<Regex, (Screen) -> Json>>()

    /** Every part of the server. */
    private val areas: List<Area> = listOf(
        StartArea, SignupArea, OnboardingArea, DashboardArea, BrowserArea, ChatRequestArea,
        ChatArea, ProfileArea, SettingsArea, SubscriptionArea, VoucherBoostContactArea
    )

    val base: String get() = "http://127.0.0.1:${server.port}"

    /** Starts on a free loopback port and points the app at it. */
    fun start(): Backend {
        areas.forEach { it.install(this) }
        // Literal paths win over `{name}` ones.
        routes.sortBy { route -> route.segments.count { it.startsWith("{") } }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty("pickable.server", base)
        return this
    }

    fun shutdown() {
        System.clearProperty("pickable.server")
        server.shutdown()
    }

    fun url(path: String) = base + path

    /** [path] may hold `{name}` segments, read back with [Call.param]. */
    fun route(method: String, path: String, handler: (Call) -> MockResponse) {
        routes.add(Route(method, path.split("/"), handler))
    }

    /**
     * How the state of the screens matching [pattern] is built for an account: `_next` and any
     * data fields. [pattern] is an app uri that may hold `{name}` parts, e.g.
     * `pickable://chat/request/{id}/received`.
     */
    fun screen(pattern: String, builder: (Screen) -> Json) {
        val regex = Regex(Regex.escape(pattern).replace(Regex("\\{[a-z]+\\}"), "\\\\E([^/?]+)\\\\Q"))
        val names = Regex("\\{([a-z]+)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
        screens.add(regex to { screen: Screen -> builder(screen) })
        screenParams[regex] = names
    }

    private val screenParams = HashMap<Regex, List<String>>()

    /** The state of screen [uri], `_self` included; a screen nobody registered has no `_next`. */
    fun state(uri: String, account: Account?, nested: Boolean = false): Json {
        val built = screens.firstNotNullOfOrNull { (regex, builder) ->
            regex.matchEntire(uri)?.let { match ->
                val params = screenParams.getValue(regex).zip(match.groupValues.drop(1)).toMap()
                builder(Screen(account, uri, params, nested))
            }
        } ?: emptyMap()
        return linkedMapOf<String, Any?>("_self" to uri).apply { putAll(built) }
    }

    /** A `_next` object. */
    fun next(transitions: List<Json> = emptyList(), states: List<Json> = emptyList()): Json =
        mapOf("state" to states, "transition" to transitions)

    /** A named transition back to this server. */
    fun transition(name: String, verb: String, path: String): Json =
        mapOf("verb" to verb, "url" to url(path), "name" to name)

    /** A named child state (a screen reached without a call), built for [account]. */
    fun child(name: String, uri: String, account: Account?): Json {
        val state = state(uri, account, nested = true)
        return mapOf("uri" to uri, "name" to name, "_next" to state["_next"])
    }

    fun ok(body: Any?, vararg headers: Pair<String, String>): MockResponse {
        val response = MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "application/json")
            .setBody(moshi.adapter(Any::class.java).toJson(body))
        headers.forEach { response.setHeader(it.first, it.second) }
        return response
    }

    /** Answers with the state of screen [uri]. */
    fun okState(uri: String, account: Account?, vararg headers: Pair<String, String>) =
        ok(state(uri, account), *headers)

    fun error(code: Int, message: String): MockResponse =
        ok(mapOf("error" to message, "code" to code)).setResponseCode(code)

    fun parse(json: String): Json =
        moshi.adapter<Json>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            .fromJson(json) ?: emptyMap()

    private fun handle(request: RecordedRequest): MockResponse {
        val path = (request.path ?: "/").substringBefore('?').split("/")
        synchronized(store) {
            for (route in routes) {
                val params = route.match(request.method ?: "", path) ?: continue
                return try {
                    route.handler(Call(this, request, params))
                } catch (e: ApiError) {
                    error(e.code, e.message ?: "")
                }
            }
        }
        return error(404, "No route for ${request.method} ${request.path}")
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> MockResponse) {
        fun match(method: String, path: List<String>): Map<String, String>? {
            if (method != this.method || path.size != segments.size) return null
            val params = HashMap<String, String>()
            for ((i, segment) in segments.withIndex()) {
                when {
                    segment.startsWith("{") -> params[segment.trim('{', '}')] = path[i]
                    segment != path[i] -> return null
                }
            }
            return params
        }
    }
}

/**
 * A screen being built: for whom, its uri and the `{name}` parts of its pattern; [nested] when it
 * is built as a child state of another screen, which the user may never open.
 */
class Screen(val account: Account?, val uri: String, val params: Map<String, String>, val nested: Boolean)

/** Thrown by a handler to answer with an error envelope. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

/**
 * One request: its account (by the `Authorization` token), its body and its path parameters.
 */
class Call(val backend: Backend, val request: RecordedRequest, private val params: Map<String, String>) {
    val bodyBytes: ByteArray = request.body.readByteArray()

    val bodyText: String = String(bodyBytes, Charsets.UTF_8)

    val account: Account? = request.getHeader("Authorization")?.let { backend.store.byToken(it) }

    /** The account, or 401 when the request carries no valid token. */
    val user: Account get() = account ?: throw ApiError(401, "Not logged in")

    val body: Json by lazy { if (bodyText.isBlank() || !bodyText.trimStart().startsWith("{")) emptyMap() else backend.parse(bodyText) }

    fun param(name: String): String = params.getValue(name)

    /** The content of the multipart form field [name], or null. */
    fun part(name: String): ByteArray? {
        val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return null
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the bytes.
        val text = String(bodyBytes, Charsets.ISO_8859_1)
        return text.split("--$boundary").firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"$name\"") }
            ?.let { part -> part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1) }
    }

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    fun string(name: String): String? = body[name]?.toString()

    fun int(name: String): Int? = (body[name] as? Number)?.toInt() ?: string(name)?.toIntOrNull()

    fun double(name: String): Double? = (body[name] as? Number)?.toDouble() ?: string(name)?.toDoubleOrNull()
}
