// Replacement for the Cling UPnP library (not served): finds media servers with an SSDP search on the local network, reads each one's description
// and adds it to the registry; runs browse requests in the background.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.Icon;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;

public class ControlPoint {
    /** The SSDP multicast group; the setting upnp.ssdp.address points a search elsewhere (a test: this machine). */
    static final String SSDP_ADDRESS = System.getProperty("upnp.ssdp.address", "239.255.255.250");
    static final int SSDP_PORT = 1900;
    static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:1";
    private static final int SEARCH_SECONDS = 3;

    private final Registry registry;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    /** Sends an M-SEARCH for media servers and adds each one that answers. */
    public void search() {
        // Cling's search() with no argument asks for every device with ssdp:all and also hears
        // announcements; this one asks only for MediaServer:1 and listens once, for about (3 + 1)
        // * 1000 = 4000 ms.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                searchNow();
            }
        });
    }

    /**
     * Cling's execute takes an action callback; this one runs any Runnable on the pool.
     */
    public Future<?> execute(Runnable callback) {
        return executor.submit(callback);
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    void searchNow() {
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\nMX: " + SEARCH_SECONDS + "\r\nST: " + MEDIA_SERVER + "\r\n\r\n";
        Set<String> seen = new HashSet<>();
        try (MulticastSocket socket = new MulticastSocket()) {
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT));
            socket.setSoTimeout(1000);
            long end = System.currentTimeMillis() + (SEARCH_SECONDS + 1) * 1000L;
            byte[] buffer = new byte[4096];
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII), "LOCATION");
                if (location != null && seen.add(location)) {
                    // Cling reads descriptions on other threads; here each is read in turn on the
                    // search thread, so a slow server holds up later replies.
                    Device device = readDescription(new URL(location), socket.getLocalAddress().isAnyLocalAddress()
                            ? InetAddress.getLocalHost() : socket.getLocalAddress());
                    if (device != null) registry.addDevice(device);
                }
            }
        } catch (Exception e) {
            // no network: nothing found
        }
    }

    static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads a device description; null when it is no media server or can't be read. */
    public static Device readDescription(URL location, InetAddress localAddress) {
        try {
            HttpURLConnection connection = (HttpURLConnection) location.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            Document doc;
            try (InputStream in = connection.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                doc = factory.newDocumentBuilder().parse(in);
            }
            Element device = first(doc.getDocumentElement(), "device");
            if (device == null) return null;
            String udn = text(device, "UDN");
            if (udn == null) return null;
            if (udn.startsWith("uuid:")) udn = udn.substring(5);
            List<Icon> icons = new ArrayList<>();
            NodeList iconNodes = device.getElementsByTagNameNS("*", "icon");
            for (int i = 0; i < iconNodes.getLength(); i++) {
                Element icon = (Element) iconNodes.item(i);
                String height = text(icon, "height");
                String url = text(icon, "url");
                if (url == null) continue;
                icons.add(new Icon(text(icon, "mimetype") == null ? "" : text(icon, "mimetype"),
                        height == null ? 0 : Integer.parseInt(height.trim()), URI.create(url)));
            }
            Map<String, URL> controlURLs = new LinkedHashMap<>();
            NodeList services = device.getElementsByTagNameNS("*", "service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                String type = text(service, "serviceType");
                String control = text(service, "controlURL");
                if (type != null && control != null) controlURLs.put(type, new URL(location, control));
            }
            return new Device(new RemoteDeviceIdentity(new UDN(udn), location, localAddress),
                    new DeviceDetails(text(device, "friendlyName")), icons.toArray(new Icon[0]), controlURLs);
        } catch (Exception e) {
            return null;
        }
    }

    static Element first(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    static String text(Element parent, String name) {
        Element e = first(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }
}
