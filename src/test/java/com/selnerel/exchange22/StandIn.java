package com.selnerel.exchange22;

import android.os.Looper;

import com.selnerel.exchange22.Extras.ApiClient;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server (stubs/server) once per test run and waits for the app's answers. */
public final class StandIn {

    public static final File LOG = new File("target/stub-server.log");

    private StandIn() {
    }

    public static void start() throws Exception {
        // A server already listening on 8022 is reused rather than started a second time on the
        // same port. It may be one started by an earlier test in this run, or one started by hand.
        if (open()) {
            return;
        }
        final Process process = new ProcessBuilder("java", "stubs/server/StubServer.java")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        // The hook ends the server when the test JVM exits, so it lives exactly as long as the
        // run.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // This waits up to 200 × 100 ms = 20 s for the port to open. If the port never opens,
        // start still returns, and the tests then fail on their own waits.
        for (int i = 0; i < 200 && !open(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean open() {
        try (Socket socket = new Socket("localhost", 8022)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the ten seconds. The looper is idled before each
        // check, so a condition that already holds costs no sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the screen did not show the stand-in's answer in time");
    }

    /** The requests the stand-in has printed so far. */
    public static String log() throws IOException {
        return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
    }

    /** Until closed, the stand-in answers this path with the given JSON, or with 404 when it is null. */
    public static AutoCloseable answering(String path, String json) throws IOException {
        final Path file = Paths.get("stubs/server/data", path + ".json");
        final Path aside = Paths.get("target", path + ".json");
        Files.move(file, aside, StandardCopyOption.REPLACE_EXISTING);
        if (json != null) {
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        }
        // Closing moves the kept file back over whatever was written in its place.
        return () -> Files.move(aside, file, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Until closed, the app's Retrofit calls reach no server and fail, as they do with no connection. */
    public static AutoCloseable offline() throws Exception {
        final java.lang.reflect.Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Port 1 on localhost accepts no connection, so every call fails as it would offline.
        // Closing sets the field back to null, not to the earlier client.
        retrofit.set(null, ApiClient.getClient().newBuilder().baseUrl("http://localhost:1/").build());
        return () -> retrofit.set(null, null);
    }
}
