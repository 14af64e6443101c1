// Replacement for the Cling UPnP library (not served): a DIDL-Lite container (a folder of a media server).
package org.fourthline.cling.support.model.container;

import org.fourthline.cling.support.model.DIDLObject;

public class Container extends DIDLObject {
    public Container(String id, String parentID, String title) {
        super(id, parentID, title);
    }
}
