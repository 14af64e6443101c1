// Replacement for the Cling UPnP library (not served): one ContentDirectory Browse request (the direct children of a container) sent to a media
// server as a SOAP action; the DIDL-Lite result is handed to received(), a fault to failure().
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class Browse implements Runnable {
    static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";

    private final Device device;
    private final String containerId;

    /**
     * Takes the device and a container id. Cling's Browse takes the ContentDirectory Service, an
     * object id and a BrowseFlag, so a browse of an object's own metadata can't be asked for here.
     */
    public Browse(Device device, String containerId) {
        this.device = device;
        this.containerId = containerId;
    }

    /**
     * Gets only the parsed content. Cling's received also gets the ActionInvocation, and Cling's
     * Browse has an updateStatus callback that this class lacks.
     */
    public abstract void received(DIDLContent content);

    public abstract void failure(String message);

    @Override
    public void run() {
        URL control = device.getControlURL("urn:schemas-upnp-org:service:ContentDirectory:");
        if (control == null) {
            failure("no ContentDirectory service");
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) control.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + CONTENT_DIRECTORY + "#Browse\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request(containerId).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                failure("HTTP " + connection.getResponseCode());
                return;
            }
            Document soap;
            try (InputStream in = connection.getInputStream()) {
                soap = parse(in);
            }
            NodeList results = soap.getElementsByTagNameNS("*", "Result");
            if (results.getLength() == 0) {
                failure("no Result in the Browse response");
                return;
            }
            received(parseDidl(results.item(0).getTextContent()));
        } catch (Exception e) {
            failure(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Asks for all children from index 0 (RequestedCount 0) with no sorting, where Cling's Browse
     * asks for 999 results by default.
     */
    static String request(String containerId) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:Browse xmlns:u=\"" + CONTENT_DIRECTORY + "\">"
                + "<ObjectID>" + escape(containerId) + "</ObjectID>"
                + "<BrowseFlag>BrowseDirectChildren</BrowseFlag><Filter>*</Filter>"
                + "<StartingIndex>0</StartingIndex><RequestedCount>0</RequestedCount><SortCriteria></SortCriteria>"
                + "</u:Browse></s:Body></s:Envelope>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    /** Reads a DIDL-Lite document into containers and items; other properties keep their element name. */
    public static DIDLContent parseDidl(String didl) throws Exception {
        DIDLContent content = new DIDLContent();
        Element root = parse(new ByteArrayInputStream(didl.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String id = e.getAttribute("id");
            String parentId = e.getAttribute("parentID");
            String title = child(e, "title");
            DIDLObject object;
            if ("container".equals(e.getLocalName())) {
                Container container = new Container(id, parentId, title);
                content.getContainers().add(container);
                object = container;
            } else if ("item".equals(e.getLocalName())) {
                Item item = new Item(id, parentId, title);
                NodeList resources = e.getElementsByTagNameNS("*", "res");
                for (int i = 0; i < resources.getLength(); i++) {
                    Element r = (Element) resources.item(i);
                    item.getResources().add(new Res(r.getTextContent().trim(), r.getAttribute("protocolInfo"),
                            number(r, "size"), attribute(r, "duration"), number(r, "bitrate"),
                            number(r, "nrAudioChannels"), attribute(r, "resolution")));
                }
                content.getItems().add(item);
                object = item;
            } else {
                continue;
            }
            for (Node p = e.getFirstChild(); p != null; p = p.getNextSibling()) {
                if (p instanceof Element && !"title".equals(p.getLocalName()) && !"res".equals(p.getLocalName())) {
                    object.getProperties().add(new DIDLObject.Property(p.getLocalName(), p.getTextContent().trim()));
                }
            }
        }
        return content;
    }

    private static String child(Element e, String name) {
        NodeList nodes = e.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static String attribute(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static Long number(Element e, String name) {
        try {
            return e.hasAttribute(name) ? Long.valueOf(e.getAttribute(name).trim()) : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
