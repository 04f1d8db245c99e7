package it.q8.dpay.sdk.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the Cordova host with both plugins and sends it the calls of a text file, one a line:
 * service, action and JSON arguments, separated by blanks. Lines starting with # are comments.
 * mvn test -Dtest=CallsExample -Dcalls=src/example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class CallsExample {

    @Test
    public void run() throws Exception {
        CordovaHost host = new CordovaHost();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] call = line.trim().split("\\s+", 3);
            String jsonArgs = call.length > 2 ? call[2] : "[]";
            System.out.println(call[0] + " " + call[1] + " -> " + CordovaHost.describe(host.call(call[0], call[1], jsonArgs)));
        }
    }
}
