package com.ixtalix.tab_bimadeep;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Starts the vendor's SOAP server stand-in (stubs/soap-server) on a free loopback port as a
 * child process and points the app's SOAP calls at it through the system property soap.endpoint.
 * Use it in try-with-resources, or start it in @BeforeClass and close it in @AfterClass.
 */
public final class SoapServerHost implements AutoCloseable {
    private final Process process;
    private final CompletableFuture<String> port = new CompletableFuture<String>();
    private final Map<String, String> captchas = new ConcurrentHashMap<String, String>();

    private SoapServerHost() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/soap-server/SoapServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                for (String line; (line = out.readLine()) != null;) {
                    String[] words = line.split(" ");
                    if (words[0].equals("listening")) {
                        port.complete(words[1]);
                    } else if (words[0].equals("captcha")) {
                        captchas.put(words[1], words[2]);
                    }
                }
            } catch (Exception e) {
                port.completeExceptionally(e);
            }
            port.completeExceptionally(new IllegalStateException("SoapServer ended"));
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** Starts the server and sets soap.endpoint to it once it listens. */
    public static SoapServerHost start() throws Exception {
        SoapServerHost host = new SoapServerHost();
        try {
            System.setProperty("soap.endpoint",
                    "http://127.0.0.1:" + host.port.get(60, TimeUnit.SECONDS) + "/ptracker.asmx");
        } catch (Exception e) {
            host.close();
            throw e;
        }
        return host;
    }

    /** The captcha text the server drew for a session (the part before "#@#" of its reply). */
    public String captcha(String sessionId) throws InterruptedException {
        // The server prints the line just before it replies: wait for it a moment.
        for (int i = 0; i < 50 && !captchas.containsKey(sessionId); i++) {
            Thread.sleep(100);
        }
        return captchas.get(sessionId);
    }

    @Override
    public void close() {
        System.clearProperty("soap.endpoint");
        process.destroy();
    }
}
