/*
 * Converts between the proxy's request and response models (RequestObject, ResponseObject,
 * MqttRequestObject) and the common RequestPrimitive and ResponsePrimitive types, in both
 * directions. It does this through overloaded from methods plus fromMqtt. Each conversion builds a
 * new target object and copies only the fields that are set. Integers are widened to BigInteger on
 * the way into a primitive and narrowed with intValue on the way back. Notification URIs travel as
 * one comma-joined ResponseTypeInfo entry, which the reverse mapping splits again. The only field
 * is a static logger, so calls share no mutable state.
 */
package com.cytalia.iot.proxy.util;

import com.cytalia.iot.m2m.common.Attribute;
import com.cytalia.iot.m2m.common.FilterCriteria;
import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.m2m.common.ResponseTypeInfo;
import com.cytalia.iot.proxy.model.MqttRequestObject;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.RequestObjectFilter;
import com.cytalia.iot.proxy.model.RequestObjectHeader;
import com.cytalia.iot.proxy.model.RequestObjectParams;
import com.cytalia.iot.proxy.model.ResponseObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RequestResponseMapper {

    /**
     * Used for the warning on an event category that is not a number, and for debug traces of how
     * content lists become a body.
     */
    static final Logger logger = Logger.getLogger(RequestResponseMapper.class);
	
	/**
	 * Operation, to, from and requestId are copied without null checks, so a null operation makes
	 * intValue throw NullPointerException. Params, header, filter and body are each optional, and
	 * each is mapped only when present.
	 */
	public RequestPrimitive from(final RequestObject request) {
		final RequestPrimitive primitive = new RequestPrimitive();
		// Created up front because both the params block (response type) and the header block
		// (notification URIs) write into it before it is attached.
		final ResponseTypeInfo responseTypeInfo = new ResponseTypeInfo();
		primitive.setOperation(BigInteger.valueOf(request.getOperation().intValue()));
		primitive.setTo(request.getTo());
		primitive.setFrom(request.getFrom());
		primitive.setRequestIdentifier(request.getRequestId());
		if (request.getParams() != null) {
			final RequestObjectParams params = request.getParams();
			if(params.getResourceType() != null) {
				primitive.setResourceType(BigInteger.valueOf(params.getResourceType().intValue()));
			}
			if(params.getResponseType() != null) {
				responseTypeInfo.setResponseTypeValue(BigInteger.valueOf(params.getResponseType().intValue()));
			}
			if(params.getResultContent() != null) {
				primitive.setResultContent(BigInteger.valueOf(params.getResultContent().intValue()));
			}
			if(params.getDeliveryAggregation() != null) {
				// Copied as is, with no BigInteger conversion; from(RequestPrimitive) does not
				// read this field back.
				primitive.setDeliveryAggregation(params.getDeliveryAggregation());
			}
			if(params.getDiscoveryResultType() != null) {
				primitive.setDiscoveryResultType(BigInteger.valueOf(params.getDiscoveryResultType().intValue()));
			}
		}
		
		if(request.getHeader() != null) {
			final RequestObjectHeader header = request.getHeader();
			if(header.getOriginatingTimeStamp() != null) {
				primitive.setOriginatingTimestamp(header.getOriginatingTimeStamp());
			}
			if(header.getResultExpirationTimestamp() != null) {
				primitive.setResultExpirationTimestamp(header.getResultExpirationTimestamp());
			}
			if(header.getRequestExpirationTimestamp() != null) {
				primitive.setRequestExpirationTimestamp(header.getRequestExpirationTimestamp());
			}
			if(header.getOperationExecutionTime() != null) {
				primitive.setOperationExecutionTime(header.getOperationExecutionTime());
			}
			if(header.getEventCategory() != null) {
				// Stored as the decimal string of the Integer, for example 2 becomes "2"; the
				// reverse mapping parses it with Integer.valueOf.
				primitive.setEventCategory(String.valueOf(header.getEventCategory()));
			}
			if(header.getGroupId() != null) {
				primitive.setGroupRequestIdentifier(header.getGroupId());
			}
			
			if(!CollectionUtils.isEmpty(header.getNotificationUri())) {
				
				// All notification URIs are joined into a single comma-separated entry
				String notificationUri = null;
				// Builds "a,b,c" from ["a","b","c"] by taking the first element as is and
				// prefixing each later one with a comma; a null element after the first is
				// appended as the text "null".
				for (String uri : header.getNotificationUri()) {
					
					if(notificationUri == null) {
						notificationUri = uri;
						continue;
					}
					notificationUri = notificationUri+","+uri;	
				}
				// Exactly one entry is added, because the reverse mapping reads only index 0 and
				// splits it on commas.
				responseTypeInfo.getNotificationURI().add(notificationUri);
			}
		}
		// Set even when the request has no params or header, so the resulting primitive always
		// carries a ResponseTypeInfo, possibly with no fields filled.
		primitive.setResponseType(responseTypeInfo);
		if(request.getFilter() != null) {
			final FilterCriteria filterCriteria = new FilterCriteria();
			final RequestObjectFilter filter = request.getFilter();
			if(filter.getCreatedBefore() != null) {
				filterCriteria.setCreatedBefore(filter.getCreatedBefore());
			}
			if(filter.getCreatedAfter() != null) {
				filterCriteria.setCreatedAfter(filter.getCreatedAfter());
			}
			if(filter.getModifiedSince() != null) {
				filterCriteria.setModifiedSince(filter.getModifiedSince());
			}
			if(filter.getUnmodifiedSince() != null) {
				filterCriteria.setUnmodifiedSince(filter.getUnmodifiedSince());
			}
			if(filter.getStateTagBigger() != null) {
				// Both state-tag bounds pass through intValue, so values are limited to the int
				// range before widening.
				filterCriteria.setStateTagBigger(BigInteger.valueOf(filter.getStateTagBigger().intValue()));
			}
			if(filter.getStateTagSmaller() != null) {
				filterCriteria.setStateTagSmaller(BigInteger.valueOf(filter.getStateTagSmaller().intValue()));
			}
			if(filter.getExpireBefore() != null) {
				filterCriteria.setExpireBefore(filter.getExpireBefore());
			}
			if(filter.getExpireAfter() != null) {
				filterCriteria.setExpireAfter(filter.getExpireAfter());
			}
			// Labels are appended one by one to the criteria's own list, since FilterCriteria is
			// only given a getter for it here.
			if(!CollectionUtils.isEmpty(filter.getLabels())) {
				for (final String label : filter.getLabels()) {
					filterCriteria.getLabels().add(label);
				}
			}
			if(filter.getResourceType() != null && !filter.getResourceType().isEmpty()) {
				// Each resource type is widened separately; a null element in the list would throw
				// NullPointerException on intValue.
				for (final Integer i : filter.getResourceType()) {
					filterCriteria.getResourceType().add(BigInteger.valueOf(i.intValue()));
				}
				
			}
			if(filter.getSizeAbove() != null) {
				filterCriteria.setSizeAbove(BigInteger.valueOf(filter.getSizeAbove().intValue()));
			}
			if(filter.getSizeBelow() != null) {
				filterCriteria.setSizeBelow(BigInteger.valueOf(filter.getSizeBelow().intValue()));
			}
			if(!CollectionUtils.isEmpty(filter.getContentType())) {
				for (final String contentType : filter.getContentType()) {
					filterCriteria.getContentType().add(contentType);
				}
			}
			
			if(!CollectionUtils.isEmpty(filter.getAttributes())) {
				// Each map entry becomes one Attribute with the key as name, added in the map's
				// key iteration order.
				for (final String key : filter.getAttributes().keySet()) {
					final Attribute attribute = new Attribute();
					attribute.setName(key);
					attribute.setValue(filter.getAttributes().get(key));
					filterCriteria.getAttribute().add(attribute);
				}

			}
			if(filter.getFilterUsage() != null) {
				filterCriteria.setFilterUsage(BigInteger.valueOf(filter.getFilterUsage().intValue()));
			}
			if(filter.getLimit() != null) {
				filterCriteria.setLimit(BigInteger.valueOf(filter.getLimit().intValue()));
			}
			// Attached only when a filter was given; otherwise the primitive's filter criteria are
			// not set by this method.
			primitive.setFilterCriteria(filterCriteria);

		}
		if(request.getBody() != null) {
			final PrimitiveContent content = new PrimitiveContent();
			// The body becomes the single content item, which the reverse mappings turn back into
			// a string with toString.
			content.getAny().add(request.getBody());
			primitive.setPrimitiveContent(content);
		}
		
		return primitive;
	}
	
	
	

	/**
	 * Operation must be non-null, or intValue throws. Unlike the forward direction, params and
	 * header are always created and attached, even when every field stays empty. Delivery
	 * aggregation and filter criteria are not mapped back.
	 */
	public RequestObject from(final RequestPrimitive primitive) {
		final RequestObject request = new RequestObject();
		
		request.setOperation(primitive.getOperation().intValue());
		request.setTo(primitive.getTo());
		request.setFrom(primitive.getFrom());
		request.setRequestId(primitive.getRequestIdentifier());
		
		final RequestObjectParams params = new RequestObjectParams();
		if(primitive.getResourceType() != null) {
			params.setResourceType(primitive.getResourceType().intValue());
		}
		// Checks both the ResponseTypeInfo and its value, since the primitive may carry neither.
		if(primitive.getResponseType() != null && null != primitive.getResponseType().getResponseTypeValue()) {
			params.setResponseType(primitive.getResponseType().getResponseTypeValue().intValue());
		}
		if(primitive.getResultContent() != null) {
			params.setResultContent((primitive.getResultContent().intValue()));
		}
		if(primitive.getDiscoveryResultType() != null) {
			params.setDiscoveryResultType(primitive.getDiscoveryResultType().intValue());
		}
		request.setParams(params);
		
		final RequestObjectHeader header = new RequestObjectHeader();
		if(primitive.getOriginatingTimestamp() != null) {
			header.setOriginatingTimeStamp(primitive.getOriginatingTimestamp());
		}

		if(primitive.getResultExpirationTimestamp() != null) {
			header.setResultExpirationTimestamp(primitive.getResultExpirationTimestamp());
		}
		if(primitive.getRequestExpirationTimestamp() != null) {
			header.setRequestExpirationTimestamp(primitive.getRequestExpirationTimestamp());
		}
		if(primitive.getOperationExecutionTime() != null) {
			header.setOperationExecutionTime(primitive.getOperationExecutionTime());
		}
		// A non-numeric event category is logged as a warning and left unset in the header; the
		// rest of the conversion still runs.
		try {
			if(primitive.getEventCategory() != null) {
				header.setEventCategory(Integer.valueOf(primitive.getEventCategory()));
			}
		} catch (NumberFormatException nfe) {
			logger.warn(nfe.getMessage());
		}
		if(primitive.getGroupRequestIdentifier() != null) {
			header.setGroupId(primitive.getGroupRequestIdentifier());
		}
		// The first notification URI entry holds a comma-separated list
		if (null != primitive.getResponseType() && primitive.getResponseType().getNotificationURI().size() > 0
				&& StringUtils.isNotEmpty(primitive.getResponseType().getNotificationURI().get(0))) { 
			
			// StringUtils.split drops empty tokens, so "a,,b" gives [a, b]. Any notification URI
			// entries after the first are ignored.
			String uriArray[] = StringUtils.split(primitive.getResponseType().getNotificationURI().get(0), ",");
			 // Arrays.asList returns a fixed-size list, so later code that tries to add to the
			 // header's URI list gets UnsupportedOperationException.
			 List<String> uriList = Arrays.asList(uriArray);
			header.setNotificationUri(uriList);
		}
		
		request.setHeader(header);
		
		// CollectionUtils.isEmpty also treats a null list as empty, so a missing or empty content
		// list leaves the body null.
		if(primitive.getPrimitiveContent() != null && primitive.getPrimitiveContent().getAny() != null) {
			 final List<Object> contentList = primitive.getPrimitiveContent().getAny();
			 if(!CollectionUtils.isEmpty(contentList)) {
				 
				 if(logger.isDebugEnabled()) {
					 logger.debug(String.format("RequestId [%s]  :: contentList size is [%S]", request.getRequestId(), contentList.size()));
				 }
				 
				 // A single item becomes its toString; a single null item leaves the body unset
				 // rather than "null".
				 if(contentList.size() == 1) {
					 
					 if(logger.isDebugEnabled()) {
						 logger.debug(String.format("RequestId [%s]  :: Setting single object as Request body", request.getRequestId()));
					 }
					 
					 final Object contentObj = contentList.get(0);
					 if(contentObj != null) {
						 request.setBody(contentObj.toString());
					 }
					 
				 }else {
					 
					 // With two or more items, nulls are skipped and the rest are joined by
					 // List.toString, so ["x", null, "y"] gives the body "[x, y]".
					 final List<String> contentsList = new ArrayList<>();
					 for (final Object content : contentList) {
						 
						 if(logger.isDebugEnabled()) {
							 logger.debug(String.format("RequestId [%s]  :: Setting objects as Request body. Content [%s]", request.getRequestId(), String.valueOf(content)));
						 }
						 if(content != null) {
							 contentsList.add(content.toString());
						 }
						 
					 }
					 if(logger.isDebugEnabled()) {
						 logger.debug(String.format("RequestId [%s]  :: Completed creating full body. Content size [%s]", request.getRequestId(), contentsList.size()));
					 }
					 if(contentList != null) {
						 request.setBody(contentsList.toString());
					 }
				 }
				 
			 }
		}
		
		return request;
	}
	
	/**
	 * Each field is copied only when non-null. The status code is narrowed with intValue, while
	 * the event category passes through without parsing, unlike the request mapping.
	 */
	public ResponseObject from(final ResponsePrimitive response) {
		final ResponseObject res = new ResponseObject();
		if(response.getResponseStatusCode() != null)
				res.setResponseStatusCode((response.getResponseStatusCode().intValue()));
		if(response.getRequestIdentifier() != null)
				res.setRequestId(response.getRequestIdentifier());
		if(response.getTo() != null)
				res.setTo(response.getTo());
		if(response.getFrom() != null)
				res.setFrom(response.getFrom());
		
		if(response.getOriginatingTimestamp() != null) {
			res.setOriginatingTime(response.getOriginatingTimestamp());
		}

		if(response.getResultExpirationTimestamp() != null) {
			res.setResultExpirationTime(response.getResultExpirationTimestamp());
		}
		if(response.getEventCategory() != null) {
			res.setEventCategory(response.getEventCategory());
		}
		if(response.getPrimitiveContent() != null) {
			 final List<Object> contentList = response.getPrimitiveContent().getAny();
			 if(!CollectionUtils.isEmpty(contentList)) {
				 // Same content rules as the request mapping: one item gives its toString, and a
				 // null single item leaves content unset.
				 if(contentList.size() == 1) {
					 final Object contentObj = contentList.get(0);
					 if(contentObj != null) {
						 res.setContent(contentObj.toString());
					 }
					 
				 }else {
					 final List<String> contentsList = new ArrayList<>();
					 // Content is reassigned on each pass, so after the last item it holds
					 // List.toString of all non-null items. For example, ["x", null, "y"] ends as
					 // "[x, y]".
					 for (final Object content : contentList) {
						 if(content != null) {
							 contentsList.add(content.toString());
						 }
						 if(contentList != null) {
							 res.setContent(contentsList.toString());
						 }
					 }
				 }
				 
			 }
		}
		
		return res;
		
		
	}
	/**
	 * Mirrors from(ResponsePrimitive): the status code is widened from int, and content is wrapped
	 * as one item. A String content therefore comes back unchanged on the reverse trip.
	 */
	public ResponsePrimitive from(final ResponseObject res) {
		final ResponsePrimitive response = new ResponsePrimitive();
		if(res.getResponseStatusCode() != null)
			response.setResponseStatusCode(BigInteger.valueOf(res.getResponseStatusCode().intValue()));
		if(res.getRequestId() != null) {
			response.setRequestIdentifier(res.getRequestId());
		}
		if(res.getTo() != null) {
			response.setTo(res.getTo());
		}
		if(res.getFrom() != null) {
			response.setFrom(res.getFrom());
		}
		if(res.getOriginatingTime() != null) {
			response.setOriginatingTimestamp(res.getOriginatingTime());
		}

		if(res.getResultExpirationTime() != null) {
			response.setResultExpirationTimestamp(res.getResultExpirationTime());
		}
		if(res.getEventCategory() != null) {
			response.setEventCategory(res.getEventCategory());
		}
		if(res.getContent() != null) {
			final PrimitiveContent content = new PrimitiveContent();
			content.getAny().add(res.getContent());
			response.setPrimitiveContent(content);
		}
		return response;
	}

	/**
	 * Operation must be non-null. The resource type is passed through without conversion. The
	 * originating timestamp is set even when it is null.
	 */
	public RequestPrimitive from(final MqttRequestObject request) {
		final RequestPrimitive primitive = new RequestPrimitive();
		primitive.setOperation(BigInteger.valueOf(request.getOperation().intValue()));
		primitive.setTo(request.getTo());
		primitive.setFrom(request.getFrom());
		primitive.setRequestIdentifier(request.getIdentifier());
		if(request.getResourceType() != null) {
			primitive.setResourceType(request.getResourceType());
		}
		primitive.setOriginatingTimestamp(request.getOriginatingTimeStamp());
		
		final ResponseTypeInfo responseTypeInfo = new ResponseTypeInfo();
		if (null != request.getResponseType())
			responseTypeInfo.setResponseTypeValue(BigInteger.valueOf(request.getResponseType().intValue()));
		// The MQTT notification URI is stored as one entry exactly as given; it is neither joined
		// nor split here.
		if (null != request.getNotificationURI())
			responseTypeInfo.getNotificationURI().add(request.getNotificationURI());
		// Set even when both response type and notification URI are absent, so the primitive
		// always has a ResponseTypeInfo.
		primitive.setResponseType(responseTypeInfo);
		
		
		if(request.getBody() != null) {
			final PrimitiveContent content = new PrimitiveContent();
			content.getAny().add(request.getBody());
			primitive.setPrimitiveContent(content);
		}
		if (request.getGroupIdentifier() != null) {
			primitive.setGroupRequestIdentifier(request.getGroupIdentifier());
		}
		
		return primitive;
	}

	/**
	 * Only operation, to, from, identifier, resource type, originating timestamp and body are
	 * copied back. Response type, notification URI and group identifier are not read.
	 */
	public MqttRequestObject fromMqtt(final RequestPrimitive primitive) {
		final MqttRequestObject request = new MqttRequestObject();
		
		request.setOperation(primitive.getOperation().intValue());
		request.setTo(primitive.getTo());
		request.setFrom(primitive.getFrom());
		request.setIdentifier(primitive.getRequestIdentifier());
		request.setResourceType(primitive.getResourceType());
		request.setOriginatingTimeStamp(primitive.getOriginatingTimestamp());
		
		// Body rules match from(RequestPrimitive): one item gives its toString, and several items
		// give a bracketed list of the non-null items.
		if(primitive.getPrimitiveContent() != null && primitive.getPrimitiveContent().getAny() != null) {
			 final List<Object> contentList = primitive.getPrimitiveContent().getAny();
			 if(!CollectionUtils.isEmpty(contentList)) {
				 
				 if(logger.isDebugEnabled()) {
					 logger.debug(String.format("RequestId [%s]  :: contentList size is [%S]", request.getIdentifier(), contentList.size()));
				 }
				 
				 if(contentList.size() == 1) {
					 
					 if(logger.isDebugEnabled()) {
						 logger.debug(String.format("RequestId [%s]  :: Setting single object as Request body", request.getIdentifier()));
					 }
					 
					 final Object contentObj = contentList.get(0);
					 if(contentObj != null) {
						 request.setBody(contentObj.toString());
					 }
					 
				 }else {
					 
					 // For example, contents [1, 2] produce the body "[1, 2]"; null items are
					 // skipped, so [null, 3] produces "[3]".
					 final List<String> contentsList = new ArrayList<>();
					 for (final Object content : contentList) {
						 
						 if(logger.isDebugEnabled()) {
							 logger.debug(String.format("RequestId [%s]  :: Setting objects as Request body. Content [%s]", request.getIdentifier(), String.valueOf(content)));
						 }
						 if(content != null) {
							 contentsList.add(content.toString());
						 }
						 
					 }
					 if(logger.isDebugEnabled()) {
						 logger.debug(String.format("RequestId [%s]  :: Completed creating full body. Content size [%s]", request.getIdentifier(), contentsList.size()));
					 }
					 if(contentList != null) {
						 request.setBody(contentsList.toString());
					 }
				 }
				 
			 }
		}

		return request;
	}
}
