package com.cytalia.iot.codec.ino.compression;

/**
 * One reading of a decompressed batch report, as filled by BatchHistoryParser.
 */
public class BatchReportStructure {
    private int frameCount;
    private int endpointId;
    /**
     * Never set by the parser, so it stays null and is left out of the JSON.
     */
    private Integer endpoint;
    private long timestamp;
    /**
     * Null unless the reading's label is defined.
     */
    private Integer commandId;
    private int clusterId;
    private int attributeId;
    /**
     * Never set by the parser, so it stays null and is left out of the JSON.
     */
    private Integer attributeType;
    private int attributeValue;

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(int endpointId) {
        this.endpointId = endpointId;
    }

    public Integer getEndpoint() {
        return endpoint;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getCommandId() {
        return commandId;
    }

    public void setCommandId(Integer commandId) {
        this.commandId = commandId;
    }

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public Integer getAttributeType() {
        return attributeType;
    }

    public int getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(int attributeValue) {
        this.attributeValue = attributeValue;
    }
}
