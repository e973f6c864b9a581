/*
 * Holds one label definition from the config. ConfigFileDecompressionImpl fills it from JSON and
 * sends labelId, resolution and dataType to the native decoder as text. BatchHistoryParser copies
 * endpointId, clusterId and attributeId into each reading. field and delta are stored but never
 * read by the parser.
 */
package com.cytalia.iot.codec.ino.compression;

/**
 * Label structure to contain the definition of label set by the user for an end point.
 */
public class LabelDefStructure {
    /**
     * Used as the key of the label map, so two definitions with the same id replace one another
     * there.
     */
    private int labelId;
    private int endpointId;
    private int clusterId;
    private int attributeId;
    private int field;
    private String dataType;
    private int delta;
    /**
     * Kept as a float, narrowed from the double read from the config JSON.
     */
    private float resolution;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(int endpointId) {
        this.endpointId = endpointId;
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

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public float getResolution() {
        return resolution;
    }

    public void setResolution(float resolution) {
        this.resolution = resolution;
    }
}
