/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.ex;

public enum ExNode {
    INIT, PAY, EXIT
}
