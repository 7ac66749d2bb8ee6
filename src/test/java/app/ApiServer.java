package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import app.util.ApiClient;
import stubs.api.VideoApiServer;

/**
 * Starts the stand-in API server on a free port with its data file and points the app at it
 * (api.host) for one test.
 */
public class ApiServer extends ExternalResource {
    public VideoApiServer server;

    @Override
    protected void before() throws Throwable {
        server = VideoApiServer.start(0, Paths.get(System.getProperty("stubs.data", "stubs/videos.json")));
        System.setProperty("api.host", server.baseUrl());
    }

    @Override
    protected void after() {
        // Lets the app's requests of this test end here: one refused and retried later would answer in the next test.
        ExecutorService requests = ApiClient.getClient().getThreadPool();
        ApiClient.getClient().setThreadPool(Executors.newCachedThreadPool());
        requests.shutdown();
        try {
            requests.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
        System.clearProperty("api.host");
    }

    /** Runs the main looper until the condition holds: loopj hands its answers to the main thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
