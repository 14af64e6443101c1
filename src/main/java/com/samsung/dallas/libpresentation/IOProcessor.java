/*
 * Contract for a non-blocking channel handler driven by the selector loop. startOutput returns
 * true when the selector must be woken to write the output.
 */
package com.samsung.dallas.libpresentation;

import java.io.IOException;

import org.json.JSONObject;

interface IOProcessor {
    interface Callback {
        boolean onDataReceived(IOProcessor processor, JSONObject data);
        void onClosed(IOProcessor processor);
    }

    boolean processConnect() throws IOException;
    void processRead();
    void processWrite();
    boolean startOutput(byte[] data);
    void close();
}
