/*
 * Exercises the Thrift RPC layer end to end, using the fb303 FacebookService as the test service.
 * RPCManager starts an RPCService on a free loopback port, handlers are exported by interface, and
 * clients from RPCService.rpcClient or httpClient call them. Coverage includes TCP calls through
 * two client overloads and a directly built ThriftServiceExporter, and HTTP transport with custom
 * headers. Further tests cover unexport, close and restart on the same port, method-name clashes
 * in ThriftMultiplexer, a processor exception returned as INTERNAL_ERROR, and refusal of types
 * that are not Thrift interfaces or direct handlers.
 */
package com.telverix.commons.thrift.external;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.facebook.fb303.FacebookBase;
import com.facebook.fb303.FacebookService;
import com.facebook.fb303.fb_status;
import com.sun.net.httpserver.HttpServer;
import com.telverix.commons.thrift.ThriftMultiplexer;
import com.telverix.commons.thrift.ThriftServiceExporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.jupiter.api.Test;

class RPCServiceTest {

    /**
     * A minimal fb303 handler. FacebookBase answers getName with the constructor argument, which
     * each test uses to tell which handler replied.
     */
    static class Handler extends FacebookBase implements FacebookService.Iface {
        Handler(String name) {
            super(name);
        }

        public String getVersion() {
            return "1.0";
        }

        public fb_status getStatus() {
            return fb_status.ALIVE;
        }

        public String getCpuProfile(int profileDurationInSec) {
            return "";
        }
    }

    /**
     * Its single method shares its name with FacebookService's getName. That lets it provoke a
     * clash in the multiplexer, and lets it act as the bound interface that receives getName calls
     * in the failing-processor test.
     */
    interface Named {
        String getName();
    }

    /**
     * Port 0 makes the system pick a free port. The socket is closed again so the code under test
     * can bind that port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Returns live threads with any stack frame from ThriftServiceExporter. startsWith also
     * matches its nested and anonymous classes, so worker threads those start are counted too.
     */
    private static Set<Thread> serverThreads() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(ThriftServiceExporter.class.getName())))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    @Test
    void hostsAServiceAndCallsItOverTcp() throws Exception {
        int port = freePort();
        RPCService service = RPCManager.getINSTANCE().startRPCService("localhost", port);
        try {
            service.exportService(FacebookService.Iface.class, new Handler("tcp"));
            assertEquals("tcp", RPCService.rpcClient(FacebookService.Iface.class, "localhost", port, 5000).getName());
            // Both the int and the boolean overload of rpcClient must reach the exported handler.
            // This second client makes two calls on one instance.
            FacebookService.Iface reused = RPCService.rpcClient(FacebookService.Iface.class, "localhost", port, true);
            assertEquals("tcp", reused.getName());
            assertEquals("1.0", reused.getVersion());
        } finally {
            // Closing in finally frees the port even when an assertion fails.
            service.close();
        }
    }

    @Test
    void singleThreadedExporterServesBoundProcessor() throws Exception {
        int port = freePort();
        ThriftServiceExporter exporter = new ThriftServiceExporter(port, false);
        try {
            // The processor is bound directly, bypassing RPCService.exportService and its handler
            // checks.
            exporter.bind(FacebookService.Iface.class, new FacebookService.Processor<>(new Handler("single")));
            assertEquals(fb_status.ALIVE, RPCService.rpcClient(FacebookService.Iface.class, "localhost", port).getStatus());
        } finally {
            exporter.close();
        }
    }

    @Test
    void callsAServiceOverHttpWithHeaders() throws Exception {
        // The HTTP server's thread writes this and the test thread reads it, so an AtomicReference
        // carries the value between them.
        AtomicReference<String> caller = new AtomicReference<>();
        FacebookService.Processor<Handler> processor = new FacebookService.Processor<>(new Handler("http"));
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Serves Thrift over HTTP by hand. One binary protocol reads the request body and writes
        // into a byte buffer, so the reply's length is known before the headers go out.
        http.createContext("/rpc", exchange -> {
            caller.set(exchange.getRequestHeaders().getFirst("X-Caller"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TProtocol protocol = new TBinaryProtocol(new TIOStreamTransport(exchange.getRequestBody(), out));
            try {
                processor.process(protocol, protocol);
            } catch (TException e) {
                // HttpHandler.handle may only throw IOException, so the TException is wrapped.
                throw new IOException(e);
            }
            // Passing the exact size sends a fixed-length body. A 0 here would switch to chunked
            // encoding.
            exchange.sendResponseHeaders(200, out.size());
            exchange.getResponseBody().write(out.toByteArray());
            exchange.close();
        });
        http.start();
        try {
            String url = "http://localhost:" + http.getAddress().getPort() + "/rpc";
            FacebookService.Iface client = RPCService.httpClient(FacebookService.Iface.class, url, 5000, 5000);
            // Headers are set on the client proxy after it is made, and the next call carries
            // them. The handler records X-Caller to prove they arrived.
            RPCService.setHttpHeaders(client, Map.of("X-Caller", "billing"));
            assertEquals("http", client.getName());
            assertEquals("billing", caller.get());
        } finally {
            http.stop(0);
        }
    }

    @Test
    void unexportsAndClosesAService() throws Exception {
        int port = freePort();
        // A snapshot of serving threads taken before this service starts, so only the threads it
        // adds are checked after close.
        Set<Thread> before = serverThreads();
        RPCService service = RPCManager.getINSTANCE().startRPCService("localhost", port);
        service.exportService(FacebookService.Iface.class, new Handler("down"));
        FacebookService.Iface client = RPCService.rpcClient(FacebookService.Iface.class, "localhost", port, 5000);
        assertEquals("down", client.getName());

        // After unexport the server still answers, but with UNKNOWN_METHOD, which shows the
        // connection is still served while the service is gone.
        service.unexport(FacebookService.Iface.class);
        TApplicationException unknown = assertThrows(TApplicationException.class, client::getName);
        assertEquals(TApplicationException.UNKNOWN_METHOD, unknown.getType());

        service.close();
        // Waits up to 10 seconds, polling every 50 ms, until no serving thread is left beyond
        // those in the snapshot.
        long deadline = System.currentTimeMillis() + 10000;
        while (!before.containsAll(serverThreads()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(before.containsAll(serverThreads()), "serving thread still running after close");
        // Binding the same port proves close released it. A server socket still open there would
        // make this throw.
        new ServerSocket(port, 1, InetAddress.getByName("localhost")).close();

        // After close, RPCManager hands out a new service for the same host and port rather than
        // the closed one.
        RPCService restarted = RPCManager.getINSTANCE().startRPCService("localhost", port);
        try {
            assertNotSame(service, restarted);
            restarted.exportService(FacebookService.Iface.class, new Handler("again"));
            // The client made before the restart still reaches the new server and gets the new
            // handler's name.
            assertEquals("again", client.getName());
        } finally {
            restarted.close();
        }
    }

    @Test
    void refusesMethodNamesThatAnotherServiceUses() {
        ThriftMultiplexer multiplexer = new ThriftMultiplexer();
        multiplexer.multiplex(FacebookService.Iface.class, new FacebookService.Processor<>(new Handler("first")));
        // The processor lambda reports success without reading anything. Registration itself must
        // fail, because FacebookService already registered getName.
        assertThrows(IllegalStateException.class, () -> multiplexer.multiplex(Named.class, (in, out) -> true));
    }

    @Test
    void answersAProcessorFailureWithInternalError() throws Exception {
        int port = freePort();
        ThriftServiceExporter exporter = new ThriftServiceExporter(port, false);
        try {
            // Bound under Named, so FacebookService's getName call is routed to this processor by
            // method name. Its exception must come back to the client as a TApplicationException.
            exporter.bind(Named.class, (in, out) -> {
                throw new IllegalStateException("broken");
            });
            FacebookService.Iface client = RPCService.rpcClient(FacebookService.Iface.class, "localhost", port);
            TApplicationException error = assertThrows(TApplicationException.class, client::getName);
            assertEquals(TApplicationException.INTERNAL_ERROR, error.getType());
            // The error text must carry the failing method's name in square brackets.
            assertTrue(error.getMessage().contains("[getName]"), error.getMessage());
        } finally {
            exporter.close();
        }
    }

    @Test
    void refusesWhatIsNotAThriftInterfaceOrHandler() throws Exception {
        RPCService service = new RPCService("localhost", freePort());
        try {
            // Two refusals: a concrete class given as the interface, and an anonymous subclass of
            // Handler, which implements the interface only through its superclass.
            assertThrows(IllegalStateException.class, () -> service.exportService(Handler.class, new Handler("class")));
            assertThrows(IllegalStateException.class, () -> service.exportService(FacebookService.Iface.class, new Handler("inherited") {
            }));
        } finally {
            service.close();
        }
        // Both client factories also refuse a class in place of a Thrift interface.
        assertThrows(IllegalStateException.class, () -> RPCService.rpcClient(Handler.class, "localhost", freePort()));
        assertThrows(IllegalStateException.class, () -> RPCService.httpClient(Handler.class, "http://localhost:" + freePort() + "/"));
    }
}
