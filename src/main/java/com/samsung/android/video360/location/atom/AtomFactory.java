/*
 * Builds an atom from its name. It returns the coordinate subclass for that class's name and a
 * plain Atom otherwise, whose constructor rejects names that are not four characters long.
 */
package com.samsung.android.video360.location.atom;

class AtomFactory {
    static Atom createAtom(String aName) {
        if (aName.compareTo(AtomXYZ.ATOM_NAME) == 0) {
            return new AtomXYZ();
        } else {
            return new Atom(aName);
        }
    }
}
