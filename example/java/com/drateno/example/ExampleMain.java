package com.drateno.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the example under Robolectric: runs ExampleRun, which reads its commands from the file
 * named as the first argument, or from standard input when there is none.
 */
public class ExampleMain {

    public static void main(String[] args) {
        // An absent or empty first argument leaves the property unset, so ExampleRun reads
        // standard input.
        if (args.length > 0 && args[0] != null && args[0].length() > 0) {
            System.setProperty(ExampleRun.COMMANDS_PROPERTY, args[0]);
        }
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 only when every test passed, otherwise 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
