/*
 * Treats the server's first output line as the readiness signal. Any other line, or null when the
 * process ends without output, fails the run with that line in the message.
 */
package com.DalnoVan.SongsofGovinda;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Starts the stand-in server (stubs/server/StandIn.java) in its own process for the test run,
 * waits until it is ready, and stops it when the JVM exits. Surefire registers it as a listener.
 */
public class StandInServer extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // redirectErrorStream merges the error output into the stream read below, so a startup
        // error becomes the line in the exception. The relative paths need the module directory as
        // the working directory.
        final Process server = new ProcessBuilder(java, "stubs/server/StandIn.java", "stubs/server")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        if (!"ready".equals(line)) {
            throw new IllegalStateException("stand-in server did not start: " + line);
        }
    }
}
