/*
 * A local HTTP server answers every path with whatever string body holds at that moment. Each test
 * sets the reply, then sends one request through HttpAppendUtils.appendParam into a Recorder. It
 * pumps the main looper until one of the two callbacks has run. The assertions then check which
 * callback ran, and with what data, code and message. The cases are: errno 0, another errno, a
 * non-JSON body, an empty body, and a stopped server.
 */
package com.selroro.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.framework.network.converter.ResponseConverterFactory;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.network.response.ResponseEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The reply envelope {errno, message, data} as every request sees it: HttpManager with
 * ResponseConverterFactory (GSONResponseBodyConverter) against a local server, through the app's
 * HttpAppendUtils chain (retry, main thread, OverallException) into an HttpResultSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * The relative path "item" resolves against the base URL. The server's "/" context catches it.
     */
    interface Api {
        @GET("item")
        Observable<ResponseEntity<Item>> item();
    }

    static class Item {
        String name;
    }

    /**
     * Both callbacks set done, which ends the polling loop in request(). code stays null on
     * success, which errnoZeroDeliversData checks.
     */
    static class Recorder extends HttpResultSubscriber<Item> {
        Item data;
        Integer code;
        String message;
        boolean done;

        @Override
        public void onSuccess(Item item) {
            data = item;
            done = true;
        }

        @Override
        public void _onError(int c, String msg) {
            code = c;
            message = msg;
            done = true;
        }
    }

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile String body;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which setUp later reads from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For the empty reply, a length of 0 makes HttpServer use chunked encoding. Closing
            // the stream with nothing written still gives the client an empty body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        HttpManager manager = new HttpManager();
        // Retrofit needs the trailing slash to resolve "item" under the base URL. The lambda adds
        // ResponseConverterFactory to the Retrofit.Builder it is given.
        manager.init("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                (Retrofit.Builder builder) -> builder.addConverterFactory(ResponseConverterFactory.create()));
        api = manager.getRequest(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Recorder request(String reply) throws InterruptedException {
        body = reply;
        Recorder recorder = new Recorder();
        HttpAppendUtils.appendParam(api.item(), recorder);
        // At most 1200 rounds of a looper idle and a 25 ms sleep, about 30 seconds. After that the
        // method returns anyway, so a callback that never came shows up as null fields in the
        // assertions.
        for (int i = 0; i < 1200 && !recorder.done; i++) {
            // idle() runs the tasks queued on the main looper, where the chain delivers its
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return recorder;
    }

    @Test
    public void errnoZeroDeliversData() throws Exception {
        Recorder r = request("{\"errno\":0,\"message\":\"\",\"data\":{\"name\":\"Li\"}}");
        assertEquals("Li", r.data.name);
        assertNull(r.code);
    }

    /** A server error is toasted once, then reaches the screen as code 0 with its message. */
    @Test
    public void otherErrnoIsToastedAndGivesCodeZeroWithItsMessage() throws Exception {
        Recorder r = request("{\"errno\":802,\"message\":\"wrong\",\"data\":null}");
        assertNull(r.data);
        assertEquals(Integer.valueOf(0), r.code);
        assertEquals("wrong", r.message);
        // The toast differs from the server's "wrong": for errno 802 the test expects the app's
        // own text, while the callback still gets the server's message.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedBodyGivesParseError() throws Exception {
        Recorder r = request("<html>not json</html>");
        assertNull(r.data);
        // An HTML body is not JSON and is expected to end in code -2 rather than a crash.
        assertEquals(Integer.valueOf(-2), r.code);
    }

    @Test
    public void emptyBodyGivesParseError() throws Exception {
        assertEquals(Integer.valueOf(-2), request("").code);
    }

    @Test
    public void networkFailureGivesNetworkError() throws Exception {
        // With the server stopped, the connection fails. The test expects code 404 and "网络异常" even
        // though no HTTP 404 was ever sent.
        server.stop(0);
        Recorder r = request("");
        assertNull(r.data);
        assertEquals(Integer.valueOf(404), r.code);
        assertEquals("网络异常", r.message);
    }
}
