/*
 * Checked exception for atom errors that carries only a message.
 */
package com.samsung.android.video360.location.atom;

public class AtomException extends Exception {
    public AtomException(String name) {
        super(name);
    }
}
