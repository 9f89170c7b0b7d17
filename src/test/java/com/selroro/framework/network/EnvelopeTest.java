package com.selroro.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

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
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The reply envelope {errno, message, data} as every request sees it: HttpManager with
 * ResponseConverterFactory (GSONResponseBodyConverter) against a local server, into an
 * HttpResultSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvelopeTest {

    interface Api {
        @GET("item")
        Observable<ResponseEntity<Item>> item();
    }

    static class Item {
        String name;
    }

    static class Recorder extends HttpResultSubscriber<Item> {
        Item data;
        Integer code;
        String message;

        @Override
        public void onSuccess(Item item) {
            data = item;
        }

        @Override
        public void _onError(int c, String msg) {
            code = c;
            message = msg;
        }
    }

    private HttpServer server;
    private volatile String body;
    private Api api;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        HttpManager manager = new HttpManager();
        manager.init("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                (Retrofit.Builder builder) -> builder.addConverterFactory(ResponseConverterFactory.create()));
        api = manager.getRequest(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Recorder request(String reply) {
        body = reply;
        Recorder recorder = new Recorder();
        api.item().subscribe(recorder);
        return recorder;
    }

    @Test
    public void errnoZeroDeliversData() {
        Recorder r = request("{\"errno\":0,\"message\":\"\",\"data\":{\"name\":\"Li\"}}");
        assertEquals("Li", r.data.name);
        assertNull(r.code);
    }

    @Test
    public void otherErrnoGivesItsCodeAndMessage() {
        Recorder r = request("{\"errno\":802,\"message\":\"密码错误\",\"data\":null}");
        assertNull(r.data);
        assertEquals(Integer.valueOf(802), r.code);
        assertEquals("密码错误", r.message);
    }

    @Test
    public void malformedBodyGivesMinus999() {
        Recorder r = request("<html>not json</html>");
        assertNull(r.data);
        assertEquals(Integer.valueOf(-999), r.code);
    }

    @Test
    public void networkFailureGivesMinus999() {
        server.stop(0);
        Recorder r = request("");
        assertNull(r.data);
        assertEquals(Integer.valueOf(-999), r.code);
    }
}
