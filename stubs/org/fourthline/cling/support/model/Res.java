// Replacement for the Cling UPnP library (not served): a resource (URL and media attributes) of a DIDL-Lite item.
package org.fourthline.cling.support.model;

public class Res {
    /** The protocolInfo attribute, protocol:network:contentFormat:additionalInfo. */
    public static class ProtocolInfo {
        private final String contentFormat;

        public ProtocolInfo(String protocolInfo) {
            // A null value, or one with fewer than three colon-separated parts, gives an empty
            // format here. Cling's ProtocolInfo throws unless the string has exactly four parts.
            String[] parts = protocolInfo == null ? new String[0] : protocolInfo.split(":");
            contentFormat = parts.length > 2 ? parts[2] : "";
        }

        public String getContentFormatMimeType() {
            return contentFormat;
        }
    }

    private final String value;
    private final ProtocolInfo protocolInfo;
    private final Long size;
    private final String duration;
    private final Long bitrate;
    private final Long nrAudioChannels;
    private final String resolution;

    public Res(String value, String protocolInfo, Long size, String duration, Long bitrate,
            Long nrAudioChannels, String resolution) {
        this.value = value;
        this.protocolInfo = new ProtocolInfo(protocolInfo);
        this.size = size;
        this.duration = duration;
        this.bitrate = bitrate;
        this.nrAudioChannels = nrAudioChannels;
        this.resolution = resolution;
    }

    public String getValue() {
        return value;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public Long getNrAudioChannels() {
        return nrAudioChannels;
    }

    public String getResolution() {
        return resolution;
    }
}
