/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.ex;

/** Prints each reported error to System.out. */
public class ExCollector {
    public static void reportError(Throwable throwable, ExNode node) {
        System.out.println("ExCollector.reportError " + node + ": " + throwable);
    }
}
