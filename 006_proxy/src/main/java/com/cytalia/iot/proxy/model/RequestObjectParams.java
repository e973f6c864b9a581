/*
 * Holds the parameter values of a request as nullable boxed fields, so each one can be left unset.
 * Setters store values as given, and nothing checks their ranges.
 */
package com.cytalia.iot.proxy.model;

public class RequestObjectParams {

	private Integer resourceType;
	private Integer responseType;
	/**
	 * Kept as free text rather than a number, unlike the numeric fields beside it.
	 */
	private String resultPersistance;
	private Integer resultContent;
	/**
	 * Boolean rather than boolean, so null means not given, which is distinct from false.
	 */
	private Boolean deliveryAggregation;
	private Integer discoveryResultType;

	public Integer getResourceType() {
		return resourceType;
	}

	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}

	public Integer getResponseType() {
		return responseType;
	}

	public void setResponseType(Integer responseType) {
		this.responseType = responseType;
	}

	public String getResultPersistance() {
		return resultPersistance;
	}

	public void setResultPersistance(String resultPersistance) {
		this.resultPersistance = resultPersistance;
	}

	public Integer getResultContent() {
		return resultContent;
	}

	public void setResultContent(Integer resultContent) {
		this.resultContent = resultContent;
	}

	public Boolean getDeliveryAggregation() {
		return deliveryAggregation;
	}

	public void setDeliveryAggregation(Boolean deliveryAggregation) {
		this.deliveryAggregation = deliveryAggregation;
	}

	public Integer getDiscoveryResultType() {
		return discoveryResultType;
	}

	public void setDiscoveryResultType(Integer discoveryResultType) {
		this.discoveryResultType = discoveryResultType;
	}

	@Override
	public String toString() {
		// Prints all six fields under the label RequestParams.
		return "RequestParams [resourceType=" + resourceType + ", responseType=" + responseType + ", resultPersistance="
				+ resultPersistance + ", resultContent=" + resultContent + ", deliveryAggregation=" + deliveryAggregation
				+ ", discoveryResultType=" + discoveryResultType + "]";
	}

}
