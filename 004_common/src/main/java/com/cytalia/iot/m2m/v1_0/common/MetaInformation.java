/*
 * Maps an XML complex type named metaInformation onto a plain Java bean so that JAXB can marshal
 * and unmarshal it. JAXB reads and writes the fourteen fields directly, and application code uses
 * the matching getters and setters, which store and return values without checks or conversion.
 * The nested EventCategory class is bound as an inline anonymous type holding two required child
 * elements. Callers need no particular call order: any field left null is simply absent from the
 * XML.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the protected fields, not the accessors, so renaming a getter
 * changes no XML. The propOrder list must name every bound field exactly once, or JAXB rejects the
 * class when building its context. Its order fixes the order of child elements on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metaInformation", propOrder = {
        "resourceType",
        "name",
        "originatingTimestamp",
        "requestExpirationTimestamp",
        "resultExpirationTimestamp",
        "operationalExecutionTime",
        "responseType",
        "resultPersistence",
        "resultContent",
        "eventCategory",
        "deliveryAggregation",
        "groupRequestIdentifier",
        "filterCriteria",
        "discoveryResultType"
})
public class MetaInformation {

    // None of these fields has @XmlElement(required = true), so each maps to an optional element,
    // and a null value is not written out. The integer-coded fields use BigInteger, so values of
    // any size survive a round trip.
    protected BigInteger resourceType;
    protected String name;
    // The timestamps and the execution time are kept as raw text, so nothing here parses or checks
    // their format.
    protected String originatingTimestamp;
    protected String requestExpirationTimestamp;
    protected String resultExpirationTimestamp;
    protected String operationalExecutionTime;
    protected BigInteger responseType;
    protected String resultPersistence;
    protected BigInteger resultContent;
    // Holds the nested anonymous type declared below, which appears in the XML as an inline child
    // element.
    protected MetaInformation.EventCategory eventCategory;
    // The Boolean wrapper keeps three states: null means the element is absent, which differs from
    // false.
    protected Boolean deliveryAggregation;
    protected String groupRequestIdentifier;
    protected FilterCriteria filterCriteria;
    protected BigInteger discoveryResultType;

    /**
     * Gets the value of the resourceType property.
     *
     * @return
     *     possible object is {@link BigInteger }
     */
    public BigInteger getResourceType() {
        return resourceType;
    }

    /**
     * Sets the value of the resourceType property.
     *
     * @param value
     *     allowed object is {@link BigInteger }
     */
    public void setResourceType(BigInteger value) {
        this.resourceType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getOriginatingTimestamp() {
        return originatingTimestamp;
    }

    public void setOriginatingTimestamp(String value) {
        this.originatingTimestamp = value;
    }

    public String getRequestExpirationTimestamp() {
        return requestExpirationTimestamp;
    }

    public void setRequestExpirationTimestamp(String value) {
        this.requestExpirationTimestamp = value;
    }

    public String getResultExpirationTimestamp() {
        return resultExpirationTimestamp;
    }

    public void setResultExpirationTimestamp(String value) {
        this.resultExpirationTimestamp = value;
    }

    public String getOperationalExecutionTime() {
        return operationalExecutionTime;
    }

    public void setOperationalExecutionTime(String value) {
        this.operationalExecutionTime = value;
    }

    public BigInteger getResponseType() {
        return responseType;
    }

    public void setResponseType(BigInteger value) {
        this.responseType = value;
    }

    public String getResultPersistence() {
        return resultPersistence;
    }

    public void setResultPersistence(String value) {
        this.resultPersistence = value;
    }

    public BigInteger getResultContent() {
        return resultContent;
    }

    public void setResultContent(BigInteger value) {
        this.resultContent = value;
    }

    public EventCategory getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(EventCategory value) {
        this.eventCategory = value;
    }

    // This accessor returns the wrapper, so callers must handle null before unboxing, or they will
    // get a NullPointerException.
    public Boolean isDeliveryAggregation() {
        return deliveryAggregation;
    }

    public void setDeliveryAggregation(Boolean value) {
        this.deliveryAggregation = value;
    }

    public String getGroupRequestIdentifier() {
        return groupRequestIdentifier;
    }

    public void setGroupRequestIdentifier(String value) {
        this.groupRequestIdentifier = value;
    }

    public FilterCriteria getFilterCriteria() {
        return filterCriteria;
    }

    public void setFilterCriteria(FilterCriteria value) {
        this.filterCriteria = value;
    }

    public BigInteger getDiscoveryResultType() {
        return discoveryResultType;
    }

    public void setDiscoveryResultType(BigInteger value) {
        this.discoveryResultType = value;
    }

    // The empty type name makes the schema type anonymous, so it is declared inline under the
    // eventCategory element rather than as a separate named type.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "eventCatType",
            "eventCatNo"
    })
    public static class EventCategory {

        // Marked required, so the generated schema gives this element minOccurs of one. A null
        // value is still accepted by the setter.
        @XmlElement(required = true)
        protected String eventCatType;
        // The schema type limits the value to zero or more. The BigInteger field itself does not
        // enforce this.
        @XmlElement(required = true)
        @XmlSchemaType(name = "nonNegativeInteger")
        protected BigInteger eventCatNo;

        /**
         * Gets the value of the eventCatType property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getEventCatType() {
            return eventCatType;
        }

        /**
         * Sets the value of the eventCatType property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setEventCatType(String value) {
            this.eventCatType = value;
        }

        /**
         * Gets the value of the eventCatNo property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getEventCatNo() {
            return eventCatNo;
        }

        /**
         * Sets the value of the eventCatNo property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setEventCatNo(BigInteger value) {
            // Any BigInteger is stored as given, including a negative one. Such a value would
            // break the nonNegativeInteger rule only when the XML is checked against the schema.
            this.eventCatNo = value;
        }

    }

}
