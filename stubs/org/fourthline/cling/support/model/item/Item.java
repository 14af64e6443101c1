// Replacement for the Cling UPnP library (not served): a DIDL-Lite item (a media file of a media server) with its resources.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

import java.util.ArrayList;
import java.util.List;

public class Item extends DIDLObject {
    private final List<Res> resources = new ArrayList<>();

    public Item(String id, String parentID, String title) {
        super(id, parentID, title);
    }

    /**
     * Cling keeps resources on every DIDLObject, containers too.
     */
    public List<Res> getResources() {
        return resources;
    }
}
