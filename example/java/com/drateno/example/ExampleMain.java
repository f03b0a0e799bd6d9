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
        if (args.length > 0 && args[0].length() > 0) {
            System.setProperty(ExampleRun.COMMANDS_PROPERTY, args[0]);
        }
        final java.io.InputStream orig = System.in;
        System.setIn(new java.io.FilterInputStream(orig) {
            boolean shown;
            @Override public int read(byte[] b, int o, int l) throws java.io.IOException { if (!shown) { shown = true; new Exception("FIRST READ").printStackTrace(System.out);} return super.read(b, o, l); }
            @Override public int read() throws java.io.IOException { if (!shown) { shown = true; new Exception("FIRST READ1").printStackTrace(System.out);} return super.read(); }
            @Override public void close() throws java.io.IOException { new Exception("CLOSE").printStackTrace(System.out); super.close(); }
        });
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
