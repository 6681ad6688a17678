/*
 * Runs the app's HTTP transition factory and its API error operator against a local MockWebServer,
 * using the objects the app's own component provides. Each test queues canned responses first and
 * makes each call with blockingFirst, so the calls finish one after another in order. Then it
 * takes the recorded requests in that same order to check method, path, headers and body.
 * startServer and stopServer bracket every test, and JUnit builds a new instance per test, so each
 * test gets a fresh server.
 */
package app.pickable.android.core

import app.pickable.android.AppTest
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpVerb
import app.pickable.android.core.network.exceptions.ApiException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The transition factory and the API error operator, through the app's own network set-up.
 */
class NetworkTest : AppTest() {
    private val server = MockWebServer()
    /**
     * A getter, so the factory is fetched from the app's component each time rather than when the
     * test instance is built.
     */
    private val factory get() = app.coreComponent.httpTransitionFactory()

    @Before
    fun startServer() = server.start()

    @After
    fun stopServer() = server.shutdown()

    /**
     * An absolute url on the running server's host and port. It is only valid after startServer.
     */
    private fun url(path: String) = server.url(path).toString()

    @Test
    fun `each verb goes out as such, GET with its query and the others with their JSON body`() {
        // One response per call. Without enough queued responses a call would block waiting for an
        // answer.
        repeat(3) { server.enqueue(MockResponse().setBody("{}")) }
        // For a GET the body string becomes the query, so "page=2" ends up as ?page=2.
        factory.create(httpTransition = HttpTransition(HttpVerb.GET, url("/users")), body = "page=2").blockingFirst()
        factory.create(httpTransition = HttpTransition(HttpVerb.PUT, url("/users/1")), body = "{\"age\":30}").blockingFirst()
        factory.create(httpTransition = HttpTransition(HttpVerb.DELETE, url("/users/1"), accept = "application/vnd.pickable+json"))
            .blockingFirst()

        val get = server.takeRequest()
        assertEquals("GET /users?page=2", "${get.method} ${get.path}")
        // Even a GET with no body carries the application/json Content-Type.
        assertEquals("application/json", get.getHeader("Content-Type"))
        val put = server.takeRequest()
        assertEquals("PUT", put.method)
        assertEquals("{\"age\":30}", put.body.readUtf8())
        // startsWith allows for a charset parameter after the media type.
        assertTrue(put.getHeader("Content-Type")!!.startsWith("application/json"))
        val delete = server.takeRequest()
        assertEquals("DELETE", delete.method)
        // The transition's accept value is sent as the DELETE's Content-Type header.
        assertEquals("application/vnd.pickable+json", delete.getHeader("Content-Type"))
    }

    @Test
    fun `a multipart part wins over the body and goes out as multipart`() {
        server.enqueue(MockResponse().setBody("{}"))
        // A three-byte JPEG form part named "picture".
        val part = MultipartBody.Part.createFormData("picture", "me.jpg",
            RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        // The JSON body "{}" is also given, but the part takes its place.
        factory.create(httpTransition = HttpTransition(HttpVerb.POST, url("/pictures")), body = "{}", part = part).blockingFirst()

        val post = server.takeRequest()
        assertTrue(post.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        assertTrue(post.body.readUtf8().contains("name=\"picture\"; filename=\"me.jpg\""))
    }

    @Test
    fun `the API error operator emits a 2xx body and turns any other answer into an ApiException`() {
        // The operator needs moshi to read error bodies into an envelope.
        val api = ApiCore(app.coreComponent.moshi())
        server.enqueue(MockResponse().setBody("{\"ok\":true}"))
        // A 404 with a JSON error envelope, then a 500 whose body is HTML that cannot be parsed as
        // one.
        server.enqueue(MockResponse().setResponseCode(404).setBody("{\"error\":\"No such user\",\"code\":404}"))
        server.enqueue(MockResponse().setResponseCode(500).setBody("<html>oops</html>"))
        val transition = HttpTransition(HttpVerb.GET, url("/users/1"))

        // A 2xx response passes its body string through unchanged.
        assertEquals("{\"ok\":true}", factory.create(httpTransition = transition).lift(api.apiErrorOperator()).blockingFirst())
        // blockingIterable().first() rethrows the stream's error, and runCatching keeps it for
        // inspection.
        val notFound = factory.create(httpTransition = transition).lift(api.apiErrorOperator()).blockingIterable().runCatching { first() }
        // The cast fails the test if any other exception type came out.
        val envelope = (notFound.exceptionOrNull() as ApiException).errorEnvelope()
        assertEquals("No such user", envelope.error)
        assertEquals(404, envelope.code)
        val broken = factory.create(httpTransition = transition).lift(api.apiErrorOperator()).blockingIterable().runCatching { first() }
        // Even with an HTML body the envelope carries the HTTP status, here 500.
        assertEquals(500, (broken.exceptionOrNull() as ApiException).errorEnvelope().code)
    }
}
