/*
 * Tests the network layer without a real backend. One test feeds hand-built responses and a
 * failing stream through ResponseTransformer.handleResult. It checks that a "200" reply yields its
 * data, while an error code or an IOException surfaces as an ApiException. The other test starts a
 * local HTTP server and points BaseHttpImpl at it through a system property. It then checks the
 * path and query that DataModelImpl.queryVersion sends and that the JSON reply is parsed into a
 * VersionBean.
 */
package com.jaldelix.app.kingeconomy.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jaldelix.app.kingeconomy.bean.VersionBean;
import com.jaldelix.app.kingeconomy.constant.ErrorCodeConstant;
import com.jaldelix.app.kingeconomy.library.base.BaseResponse;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.exception.ApiException;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.DataModelImpl;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NetworkTest {

    private static BaseResponse<String> response(String code, String msg, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }

    /**
     * Returns the ApiException that handleResult raises for the source; fail throws if none is
     * raised, so the null return only satisfies the compiler.
     */
    private static ApiException errorOf(Observable<BaseResponse<String>> source) {
        try {
            source.compose(ResponseTransformer.<String>handleResult()).blockingFirst();
        } catch (ApiException e) {
            return e;
        }
        fail("no ApiException");
        return null;
    }

    @Test
    public void responseTransformerUnwrapsDataAndTurnsFailuresIntoApiExceptions() {
        assertEquals("data", Observable.just(response("200", "ok", "data"))
                .compose(ResponseTransformer.<String>handleResult()).blockingFirst());

        ApiException refused = errorOf(Observable.just(response("401", "请先登录", null)));
        assertEquals("401", refused.getCode());
        assertEquals("请先登录", refused.getDisplayMessage());

        // A transport error is expected to show the generic failure message rather than the
        // exception's own text "connection refused".
        ApiException failed = errorOf(Observable.error(new IOException("connection refused")));
        assertEquals(ErrorCodeConstant.HTTTP_FAIL_MSG, failed.getDisplayMessage());
    }

    @Test
    public void serverSettingSendsTheModelsRequestToThatHostWithItsPath() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the host URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder seen = new StringBuilder();
        server.createContext("/", exchange -> {
            // Records the requested path and query so the assertion below can check what the model
            // built.
            seen.append(exchange.getRequestURI());
            byte[] body = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"version\":\"2.5\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before the request is made and cleared in finally so later tests see no leftover
        // host.
        System.setProperty(BaseHttpImpl.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            VersionBean version = new DataModelImpl(new BaseHttpImpl()).queryVersion("1", "2")
                    .compose(ResponseTransformer.<VersionBean>handleResult()).blockingFirst();
            assertEquals("2.5", version.getVersion());
            // The arguments "1" and "2" are expected to appear as type and app, in that order.
            assertEquals("/proapp/version/versionUp?type=1&app=2", seen.toString());
        } finally {
            System.clearProperty(BaseHttpImpl.SERVER_SETTING);
            server.stop(0);
        }
    }
}
