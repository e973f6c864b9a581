/*
 * Turns oneM2M-style HTTP requests into RequestObject instances, passes them to
 * ProxyHttpServiceImpl, and maps each returned ResponseObject back into an HTTP response. Each
 * handler reads the path Spring matched and strips the configured context and m2m prefix. It then
 * fills params, header and, for GET, PUT and DELETE, filter objects through the private builders,
 * and picks an operation code from the HTTP method and its inputs. Every handler that calls the
 * service returns through formResponse, which sets oneM2M headers, adds Content-Location for
 * created resources and converts the oneM2M status into an HTTP status. One PUT path skips the
 * service and forwards the body over HTTP instead.
 */
package com.cytalia.iot.proxy.http.web;

import com.cytalia.iot.proxy.http.service.impl.ProxyHttpServiceImpl;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.RequestObjectFilter;
import com.cytalia.iot.proxy.model.RequestObjectHeader;
import com.cytalia.iot.proxy.model.RequestObjectParams;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.util.IoTConstants;
import com.cytalia.iot.proxy.util.OneM2MOperationType;
import com.cytalia.iot.proxy.util.OneM2MResponseMapper;
import com.cytalia.iot.proxy.util.ProxyUtil;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.HandlerMapping;

/**
 * {@code ProxyHttpController} - Http / Https controller for the proxy
 */
@RestController
public class ProxyHttpController {

	
	/**
	 * Shared by all handlers and helpers; the debug-level guards below exist so costly message
	 * building is skipped when debug is off.
	 */
	static final Logger logger = Logger.getLogger(ProxyHttpController.class);
	
	/**
	 * Single entry point into request processing: every handler except the shell branch of
	 * updateResource hands its RequestObject here and formats whatever comes back.
	 */
	@Autowired
	ProxyHttpServiceImpl proxyHttpService;

	/**
	 * Context segment stripped from incoming paths by every handler; it also forms part of the URL
	 * pattern of postPayload and the prefix replaced in the shell forwarding branch.
	 */
	@Value("${davc.appl.context}")
	String applContext;


	/**
	 * POST - retrieve - m2m/querydevice 
	 * request parameters include resourceId (query device name) & subsequent path 
	 */
	@RequestMapping(value = "/${davc.appl.context}/m2m/querydevice/{resourceId}/**", method = { RequestMethod.POST })
	public ResponseEntity<String> postPayload(@RequestHeader(value = "X-M2M-Origin") String from,
			@RequestHeader(value = "X-M2M-RI") String requestId,
			@RequestHeader(value = "X-M2M-NM") String name,
			@RequestHeader(value = "X-M2M-OT", required = false) String originatingTime,
			@RequestHeader(value = "X-M2M-RET", required = false) String requestExpirationTime,
			@RequestHeader(value = "X-M2M-RST", required = false) String resultExpirationTime,
			@RequestHeader(value = "X-M2M-OET", required = false) String operationExecutionTime,
			@RequestHeader(value = "X-M2M-EC", required = false) Integer eventCategory,
			@RequestHeader(value = "X-M2M-GID", required = false) String groupId,
			@RequestHeader(value = "X-M2M-RTU", required = false) String notificationUri,
			@RequestParam(value = "ty", required = false) Integer resourceType,
			@RequestParam(value = "rt", required = false) Integer responseType,
			@RequestParam(value = "rp", required = false) String resultPersistance,
			@RequestParam(value = "rc", required = false) Integer resultContent,
			@RequestParam(value = "da", required = false) boolean deliveryAggregation,
			@RequestBody String body,
			HttpServletRequest req) {
		
		
		/*
		 * Get the full path from the request , use 'org.springframework.web.servlet'
		 * in java config
		 */
		String fullPath = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		// StringUtils.remove drops every occurrence of the prefix, not just a leading one; with
		// context "ctx", "/ctx/m2m/querydevice/dev1/temp" becomes "dev1/temp". Unlike the other
		// handlers, the result keeps no leading slash and is not passed through
		// ProxyUtil.getFormattedURL.
		fullPath = StringUtils.remove(fullPath, "/" + applContext + "/m2m/querydevice/");
		
		if (logger.isDebugEnabled()) {
			logger.debug("Processing Payload request to ->" + fullPath + ":Body->" + body);
		}
		
		// form the request object, set relevant supplied request or query or header params
		
		RequestObjectParams requestParams = formRequestObjectParams(resourceType, responseType, resultPersistance,
				resultContent, deliveryAggregation, null);
		// X-M2M-NM is mandatory for this endpoint, so name is never null here, unlike in
		// createResource where the header is optional.
		RequestObjectHeader header = formRequestObjectHeader(name, originatingTime, requestExpirationTime,
				resultExpirationTime, operationExecutionTime, eventCategory,groupId, notificationUri);
		
		RequestObject requestObject = new RequestObject();
		
		
		// for performing query device operation the operation type is ALWAYS retrieve
		requestObject.setOperation(OneM2MOperationType.RETRIEVE.ordinal());
		// The operation code is the ordinal of OneM2MOperationType, so the number sent depends on
		// the declaration order of that enum; reordering it changes every request's operation.
		requestObject.setTo(fullPath);
		requestObject.setFrom(from);
		requestObject.setRequestId(requestId);
		requestObject.setHeader(header);
		requestObject.setParams(requestParams);
		requestObject.setBody(body);
		
		// The body is passed on even though the operation is a retrieve; the service decides what
		// to do with it.
		return formResponse(proxyHttpService.processRequest(requestObject));
	}
	
	/**
	 * POST -- CREATE CONTENT INSTANCE 
	 * 
	 * ty - parameter contains
	 * the actual ty to which the create based content instance operation has to be
	 * performed
	 */
	@RequestMapping(value = "/{resourceId}/**", method = { RequestMethod.POST })
	public ResponseEntity<String> createResource(@RequestHeader(value = "X-M2M-Origin") String from,
			@RequestHeader(value = "X-M2M-RI") String requestId,
			@RequestHeader(value = "X-M2M-NM", required = false) String name,
			@RequestHeader(value = "X-M2M-OT", required = false) String originatingTime,
			@RequestHeader(value = "X-M2M-RET", required = false) String requestExpirationTime,
			@RequestHeader(value = "X-M2M-RST", required = false) String resultExpirationTime,
			@RequestHeader(value = "X-M2M-OET", required = false) String operationExecutionTime,
			@RequestHeader(value = "X-M2M-EC", required = false) Integer eventCategory,
			@RequestHeader(value = "X-M2M-GID", required = false) String groupId,
			@RequestHeader(value = "X-M2M-RTU", required = false) String notificationUri,
			@RequestHeader(value = "Content-Type", required = false) String contentType,
			@RequestParam(value = "ty", required = false) Integer resourceType,
			@RequestParam(value = "rt", required = false) Integer responseType,
			@RequestParam(value = "rp", required = false) String resultPersistance,
			@RequestParam(value = "rc", required = false) Integer resultContent,
			@RequestParam(value = "da", required = false) boolean deliveryAggregation,
			@RequestBody String body,
			HttpServletRequest req) {
		
		
		/*
		 * Get the full path from the request , use 'org.springframework.web.servlet'
		 * in java config
		 */
		
		String fullPath = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		// With context "ctx", "/ctx/m2m/cse/ae1" becomes "/cse/ae1"; a path without the prefix
		// passes through unchanged.
		fullPath = StringUtils.remove(fullPath, "/"+applContext+"/m2m");
		// The value ProxyUtil.getFormattedURL returns, not the stripped path, is what the service
		// receives as the request target.
		fullPath = ProxyUtil.getFormattedURL(fullPath);
		logger.debug("Formatted URI  is: "+fullPath);
		
		
		
		/*
		 * For Content instance POST request, if resourceType is null(not passed in
		 * query params) fetch the value from Header -- Content Type
		 */
		
		if (resourceType == null && contentType != null) {
			// Worked example: "application/vnd.onem2m-res+json; ty=4" splits into the media type
			// and " ty=4"; the second segment contains "ty", its part after "=" is " 4", trimmed
			// and parsed to 4.
			String[] contentTypeArray = contentType.split(";");
			
			try {
				// Every segment containing the letters "ty" is parsed, so a later matching segment
				// overwrites an earlier one.
				for (String type : contentTypeArray) {
					if (type.contains("ty"))
						resourceType = Integer.valueOf(type.split("=")[1].trim());
				}
			}catch (NumberFormatException e){
				// Only a failed number parse is caught. The loop stops at that segment,
				// resourceType keeps any value an earlier segment set, and the request goes on,
				// becoming a NOTIFY if nothing was parsed. A "ty" segment with no "=" raises
				// ArrayIndexOutOfBoundsException, which this catch does not cover.
				logger.warn(String.format("RequestId [%s] :: Error in Extracting ty - Resource Type from  Content-Type", requestId));
			}
			
		}

		// form the request object
		RequestObjectParams requestParams = formRequestObjectParams(resourceType, responseType, resultPersistance,
				resultContent, deliveryAggregation, null);
		RequestObjectHeader header = formRequestObjectHeader(name, originatingTime, requestExpirationTime,
				resultExpirationTime, operationExecutionTime, eventCategory,groupId, notificationUri);

			
		// Guarded because the message calls toString on params and header and embeds the whole
		// body.
		if (logger.isDebugEnabled())
		logger.debug(String.format(
				"RequestId [%s], OPERATION[%s], To[%s], From[%s], Content [%s], Query Params [%s],  Header Params[%s] :: Request Received ",
				requestId, RequestMethod.POST, fullPath,from, body, requestParams.toString(),header.toString()));
		
		
		RequestObject request = new RequestObject();
		// without a resource type the request is not treated as a create
		if(resourceType==null)
			request.setOperation(OneM2MOperationType.NOTIFY.ordinal());
		else
			request.setOperation(OneM2MOperationType.CREATE.ordinal());
		
		request.setTo(fullPath);
		request.setFrom(from);
		request.setRequestId(requestId);
		request.setHeader(header);
		request.setParams(requestParams);
		request.setBody(body);
		
		// The result goes through formResponse, so a CREATE answered with the created code also
		// gets a Content-Location header.
		ResponseObject response = proxyHttpService.processRequest(request);
		return formResponse(response);

	}


	/**
	 * GET -- GET/RETRIEVE RESOURCES
	 */
	@RequestMapping(value = "/{resourceId}/**", method = { RequestMethod.GET })
	public ResponseEntity<String> getResource(@RequestHeader(value = "X-M2M-Origin") String from,
			@RequestHeader(value = "X-M2M-RI") String requestId,
			@RequestHeader(value = "X-M2M-OT", required = false) String originatingTime,
			@RequestHeader(value = "X-M2M-RET", required = false) String requestExpirationTime,
			@RequestHeader(value = "X-M2M-RST", required = false) String resultExpirationTime,
			@RequestHeader(value = "X-M2M-OET", required = false) String operationExecutionTime,
			@RequestHeader(value = "X-M2M-EC", required = false) Integer eventCategory,
			@RequestHeader(value = "X-M2M-GID", required = false) String groupId,
			@RequestHeader(value = "X-M2M-RTU", required = false) String notificationUri,
			@RequestParam(value = "rt", required = false) Integer responseType,
			@RequestParam(value = "rp", required = false) String resultPersistance,
			@RequestParam(value = "rc", required = false) Integer resultContent,
			@RequestParam(value = "da", required = false) boolean deliveryAggregation,
			@RequestParam(value = "drt", required = false) Integer discoveryResultType,
			@RequestParam(value = "ty", required = false) Integer resourceType,
			@RequestParam(value = "rty", required = false) String filterResourceType,
			@RequestParam(value = "crb", required = false) String createdBefore,
			@RequestParam(value = "cra", required = false) String createdAfter,
			@RequestParam(value = "ms", required = false) String modifiedSince,
			@RequestParam(value = "us", required = false) String unmodifiedSince,
			@RequestParam(value = "sts", required = false) Integer stateTagSmaller,
			@RequestParam(value = "stb", required = false) Integer stateTagBigger,
			@RequestParam(value = "exb", required = false) String expireBefore,
			@RequestParam(value = "exa", required = false) String expireAfter,
			@RequestParam(value = "lbl", required = false) String labels,
			@RequestParam(value = "sza", required = false) Integer sizeAbove,
			@RequestParam(value = "szb", required = false) Integer sizeBelow,
			@RequestParam(value = "cty", required = false) String contentType,
			@RequestParam(value = "atr", required = false) String attribute,
			@RequestParam(value = "fu", required = false) Integer filterUsage,
			@RequestParam(value = "lim", required = false) Integer limit,
			HttpServletRequest req) {
		
		
		
		
		/*
		 * Get the full path from the request , use 'org.springframework.web.servlet'
		 * in java config
		 */
		
		String fullPath = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		// Same prefix stripping as createResource: "/ctx/m2m/cse/ae1" becomes "/cse/ae1" before
		// formatting.
		fullPath = StringUtils.remove(fullPath, "/"+applContext+"/m2m");
		fullPath = ProxyUtil.getFormattedURL(fullPath);
		logger.debug("Formatted URI  is: "+fullPath);

		// GET is the only handler that forwards drt; the others pass null for the discovery result
		// type.
		RequestObjectParams requestParams = formRequestObjectParams(resourceType, responseType, resultPersistance,
				resultContent, deliveryAggregation, discoveryResultType);

		// No X-M2M-NM header is read for GET, so the header name stays null.
		RequestObjectHeader header = formRequestObjectHeader(null, originatingTime, requestExpirationTime,
				resultExpirationTime, operationExecutionTime, eventCategory,groupId, notificationUri);

		// The "rty" query value, a space-separated list of numbers, becomes the filter's resource
		// types; a non-numeric entry throws from the builder and leaves this handler.
		RequestObjectFilter filter = formRequestObjectFilter(createdBefore, createdAfter, modifiedSince, unmodifiedSince,
				stateTagSmaller, stateTagBigger, expireBefore, expireAfter, labels, filterResourceType, sizeAbove, sizeBelow,
				contentType, attribute, filterUsage, limit);

		if (logger.isDebugEnabled())
			logger.debug(String.format(
					"RequestId [%s], OPERATION[%s], To[%s], From[%s], Filter [%s], Query Params [%s], Header Params[%s] :: Request Received ",
					requestId, RequestMethod.GET, fullPath,from, filter.toString(), requestParams.toString(),header.toString()));

		RequestObject request = new RequestObject();
		request.setOperation(OneM2MOperationType.RETRIEVE.ordinal());
		request.setTo(fullPath);
		request.setFrom(from);
		request.setRequestId(requestId);
		request.setHeader(header);
		request.setParams(requestParams);
		// A retrieve carries no body, only the filter criteria.
		request.setFilter(filter);

		ResponseObject response = proxyHttpService.processRequest(request);
		return formResponse(response);
	}
	
	/**
	 * PUT UPDATE -- PUT/UPDATE RESOURCES
	 */
	@RequestMapping(value = "/{resourceId}/**", method = { RequestMethod.PUT })
	public ResponseEntity<String> updateResource(@RequestHeader(value = "X-M2M-Origin") String from,
			@RequestHeader(value = "X-M2M-RI") String requestId,
			@RequestHeader(value = "X-M2M-OT", required = false) String originatingTime,
			@RequestHeader(value = "X-M2M-RET", required = false) String requestExpirationTime,
			@RequestHeader(value = "X-M2M-RST", required = false) String resultExpirationTime,
			@RequestHeader(value = "X-M2M-OET", required = false) String operationExecutionTime,
			@RequestHeader(value = "X-M2M-EC", required = false) Integer eventCategory,
			@RequestHeader(value = "X-M2M-GID", required = false) String groupId,
			@RequestHeader(value = "X-M2M-RTU", required = false) String notificationUri,
			@RequestParam(value = "rt", required = false) Integer responseType,
			@RequestParam(value = "rp", required = false) String resultPersistance,
			@RequestParam(value = "rc", required = false) Integer resultContent,
			@RequestParam(value = "da", required = false) boolean deliveryAggregation,
			@RequestParam(value = "ty", required = false) Integer resourceType,
			@RequestParam(value = "rty", required = false) String filterResourceType,
			@RequestParam(value = "crb", required = false) String createdBefore,
			@RequestParam(value = "cra", required = false) String createdAfter,
			@RequestParam(value = "ms", required = false) String modifiedSince,
			@RequestParam(value = "us", required = false) String unmodifiedSince,
			@RequestParam(value = "sts", required = false) Integer stateTagSmaller,
			@RequestParam(value = "stb", required = false) Integer stateTagBigger,
			@RequestParam(value = "exb", required = false) String expireBefore,
			@RequestParam(value = "exa", required = false) String expireAfter,
			@RequestParam(value = "lbl", required = false) String labels,
			@RequestParam(value = "sza", required = false) Integer sizeAbove,
			@RequestParam(value = "szb", required = false) Integer sizeBelow,
			@RequestParam(value = "cty", required = false) String contentType,
			@RequestParam(value = "atr", required = false) String attribute,
			@RequestParam(value = "fu", required = false) Integer filterUsage,
			@RequestParam(value = "lim", required = false) Integer limit,
			@RequestBody String body,
			HttpServletRequest req) {
		
		/*
		 * Get the full path from the request , use 'org.springframework.web.servlet'
		 * in java config
		 */
		
		String fullPath = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		// Keeps the unstripped path because the shell branch below both tests for and replaces the
		// context prefix, which the next line removes.
		String shellMgmtPath=fullPath; 
		fullPath = StringUtils.remove(fullPath, "/" + applContext + "/m2m");
		fullPath = ProxyUtil.getFormattedURL(fullPath);
		logger.debug("Formatted URI  is: " + fullPath);

		RequestObjectParams requestParams = formRequestObjectParams(resourceType, responseType, resultPersistance,
				resultContent, deliveryAggregation, null);

		RequestObjectHeader header = formRequestObjectHeader(null, originatingTime, requestExpirationTime,
				resultExpirationTime, operationExecutionTime, eventCategory,groupId, notificationUri);

		RequestObjectFilter filter = formRequestObjectFilter(createdBefore, createdAfter, modifiedSince, unmodifiedSince,
				stateTagSmaller, stateTagBigger, expireBefore, expireAfter, labels, filterResourceType, sizeAbove, sizeBelow,
				contentType, attribute, filterUsage, limit);

		if (logger.isDebugEnabled())
			logger.debug(String.format(
					"RequestId [%s], OPERATION[%s], To[%s], From[%s], Filter [%s], Query Params [%s], Header Params[%s] , Body [%s]:: Request Received ",
					requestId, RequestMethod.PUT, fullPath,from, filter.toString(), requestParams.toString(),header.toString(),body));

		RequestObject request = new RequestObject();
		request.setOperation(OneM2MOperationType.UPDATE.ordinal());
		request.setTo(fullPath);
		request.setFrom(from);
		request.setRequestId(requestId);
		request.setHeader(header);
		request.setParams(requestParams);
		request.setBody(body);
		request.setFilter(filter);
		// The test runs on the original path, so it matches "/mode/execEnable" anywhere in it, not
		// only at the end.
		if(StringUtils.contains(shellMgmtPath, "/mode/execEnable"))
		{	
			
			System.out.println("Found Mgmt Cmd for Shell");
			RequestObject obj =new RequestObject();
			obj.setBody(body);
			// Only the target field of this object is used: the context and m2m prefix in the
			// original path is replaced by a fixed local endpoint, and the rest of the path is
			// appended unchanged.
			obj.setTo(StringUtils.replace(shellMgmtPath, "/" + applContext + "/m2m", "http://localhost:8080/Mqttdc-1.0/mqtt/post"));
			System.out.println("Sending to "+obj.getTo());
		 
			// The factory routes the forwarded call through an HTTP proxy on the local host, port
			// 8080.
			SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
	        InetSocketAddress address = new InetSocketAddress("localhost", 8080);
	        Proxy proxy = new Proxy(Proxy.Type.HTTP, address);
	        factory.setProxy(proxy);
	        // a template of its own: the shared one also carries the requests to the platform
	        RestTemplate shellRestTemplate = new RestTemplate(factory);
			// The reply is fixed before the call and carries no body or oneM2M headers; whatever
			// the forwarded call returns is discarded.
			ResponseEntity<String> res = new ResponseEntity<String>(HttpStatus.OK);
			// RestTemplate's default error handler throws on 4xx and 5xx replies, and I/O failures
			// raise ResourceAccessException, so either case leaves the handler before the OK reply
			// is returned.
			shellRestTemplate.exchange(obj.getTo(),HttpMethod.PUT,new HttpEntity<String>(body),String.class);
			
			// The RequestObject built above is never passed to the service on this path.
			return res;
		}
		// Reached only when the path is not a shell execEnable command.
		ResponseObject response = proxyHttpService.processRequest(request);
		
		return formResponse(response);

	}

	
	/**
	 * Delete Operation of Http Protocol
	 */
	@RequestMapping(value = "/{resourceId}/**", method = { RequestMethod.DELETE })
	public ResponseEntity<String> deleteResource(@RequestHeader(value = "X-M2M-Origin") String from,
			@RequestHeader(value = "X-M2M-RI") String requestId,
			@RequestHeader(value = "X-M2M-OT", required = false) String originatingTime,
			@RequestHeader(value = "X-M2M-RET", required = false) String requestExpirationTime,
			@RequestHeader(value = "X-M2M-RST", required = false) String resultExpirationTime,
			@RequestHeader(value = "X-M2M-OET", required = false) String operationExecutionTime,
			@RequestHeader(value = "X-M2M-EC", required = false) Integer eventCategory,
			@RequestHeader(value = "X-M2M-GID", required = false) String groupId,
			@RequestHeader(value = "X-M2M-RTU", required = false) String notificationUri,
			@RequestParam(value = "rt", required = false) Integer responseType,
			@RequestParam(value = "rp", required = false) String resultPersistance,
			@RequestParam(value = "rc", required = false) Integer resultContent,
			@RequestParam(value = "da", required = false) boolean deliveryAggregation,
			@RequestParam(value = "ty", required = false) Integer resourceType,
			@RequestParam(value = "rty", required = false) String filterResourceType,
			@RequestParam(value = "crb", required = false) String createdBefore,
			@RequestParam(value = "cra", required = false) String createdAfter,
			@RequestParam(value = "ms", required = false) String modifiedSince,
			@RequestParam(value = "us", required = false) String unmodifiedSince,
			@RequestParam(value = "sts", required = false) Integer stateTagSmaller,
			@RequestParam(value = "stb", required = false) Integer stateTagBigger,
			@RequestParam(value = "exb", required = false) String expireBefore,
			@RequestParam(value = "exa", required = false) String expireAfter,
			@RequestParam(value = "lbl", required = false) String labels,
			@RequestParam(value = "sza", required = false) Integer sizeAbove,
			@RequestParam(value = "szb", required = false) Integer sizeBelow,
			@RequestParam(value = "cty", required = false) String contentType,
			@RequestParam(value = "atr", required = false) String attribute,
			@RequestParam(value = "fu", required = false) Integer filterUsage,
			@RequestParam(value = "lim", required = false) Integer limit,
			HttpServletRequest req) {

		/*
		 * Get the full path from the request , use 'org.springframework.web.servlet' in
		 * java config
		 */
		String fullPath = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		// Same prefix stripping as the other handlers before the formatted path becomes the delete
		// target.
		fullPath = StringUtils.remove(fullPath, "/" + applContext + "/m2m");
		fullPath = ProxyUtil.getFormattedURL(fullPath);
		logger.debug("Formatted URI  is: " + fullPath);
		
		RequestObjectParams requestParams = formRequestObjectParams(resourceType, responseType, resultPersistance,
				resultContent, deliveryAggregation, null);
		RequestObjectHeader header = formRequestObjectHeader(null, originatingTime, requestExpirationTime,
				resultExpirationTime, operationExecutionTime, eventCategory,groupId, notificationUri);
		RequestObjectFilter filter = formRequestObjectFilter(createdBefore, createdAfter, modifiedSince,
				unmodifiedSince, stateTagSmaller, stateTagBigger, expireBefore, expireAfter, labels, filterResourceType, sizeAbove,
				sizeBelow, contentType, attribute, filterUsage, limit);

		if (logger.isDebugEnabled())
			logger.debug(String.format(
					"RequestId [%s], OPERATION[%s], To[%s], From[%s], Filter [%s], Query Params [%s], Header Params[%s] "
							+ ":: Request Received ",
					requestId, RequestMethod.DELETE, fullPath, from, filter.toString(), requestParams.toString(),
					header.toString()));

		RequestObject request = new RequestObject();
		request.setOperation(OneM2MOperationType.DELETE.ordinal());
		request.setTo(fullPath);
		request.setFrom(from);
		request.setRequestId(requestId);
		request.setHeader(header);
		request.setParams(requestParams);
		// The filter is sent with the delete, so the service receives any criteria given in the
		// query string.
		request.setFilter(filter);

		ResponseObject response = proxyHttpService.processRequest(request);
		return formResponse(response);
	}

	/* ---------------------Private Methods------------------------- */

	/* -------Creation of Objects------------ */

	private RequestObjectParams formRequestObjectParams(Integer resourceType, Integer responseType,
			String resultPersistance, Integer resultContent, Boolean deliveryAggregation,
			Integer discoveryResultType) {

		RequestObjectParams params = new RequestObjectParams();

		// Null stays null; this builder does not check the resource type.
		params.setResourceType(resourceType);
		// Without rt the request is blocking (3), as in the CoAP and MQTT bindings.
		params.setResponseType(responseType == null ? IoTConstants.ResponseType.blockingRequest.getNumVal() : responseType);
		params.setResultPersistance(resultPersistance);
		params.setResultContent(resultContent);
		// The handlers declare da as a primitive boolean, so Spring supplies false when it is
		// absent and this value is never null.
		params.setDeliveryAggregation(deliveryAggregation);
		// Non-null only for GET requests that carry drt.
		params.setDiscoveryResultType(discoveryResultType);

		return params;
	}

	/**
	 * Copies the header values as given; null inputs leave the matching header fields unset, and
	 * only the notification URI is reshaped.
	 */
	private RequestObjectHeader formRequestObjectHeader(String name, String originatingTime,
			String requestExpirationTime, String resultExpirationTime, String operationExecutionTime,
			Integer eventCategory, String groupId,String notificationUri) {
		RequestObjectHeader header = new RequestObjectHeader();

		header.setName(name);
		header.setOriginatingTimeStamp(originatingTime);
		header.setRequestExpirationTimestamp(requestExpirationTime);
		header.setResultExpirationTimestamp(resultExpirationTime);
		header.setOperationExecutionTime(operationExecutionTime);
		header.setEventCategory(eventCategory);
		header.setGroupId(groupId);

		// Empty or missing X-M2M-RTU leaves the notification URI list unset rather than setting an
		// empty list.
		if (StringUtils.isNotEmpty(notificationUri)) {
			
			// StringUtils.split drops empty tokens, so "uri1,,uri2" yields two entries;
			// Arrays.asList returns a fixed-size list backed by that array.
			String[] uriArray = StringUtils.split(notificationUri, ",");
			List<String> uriList = Arrays.asList(uriArray);
			header.setNotificationUri(uriList);
		}

		return header;
	}

	private RequestObjectFilter formRequestObjectFilter(String createdBefore, String createdAfter, String modifiedSince,
			String unmodifiedSince, Integer stateTagSmaller, Integer stateTagBigger, String expireBefore,
			String expireAfter, String labels, String resourceType, Integer sizeAbove, Integer sizeBelow,
			String contentType, String attributes, Integer filterUsage, Integer limit) {

		// Every setter below runs only for a supplied value, so a request with no filter query
		// parameters yields a filter with only its default field values.
		RequestObjectFilter filter = new RequestObjectFilter();

		if (createdBefore != null)
			filter.setCreatedBefore(createdBefore);

		if (createdAfter != null)
			filter.setCreatedAfter(createdAfter);

		if (modifiedSince != null)
			filter.setModifiedSince(modifiedSince);

		if (unmodifiedSince != null)
			filter.setUnmodifiedSince(unmodifiedSince);

		if (stateTagSmaller != null)
			filter.setStateTagSmaller(stateTagSmaller);

		if (stateTagBigger != null)
			filter.setStateTagBigger(stateTagBigger);

		if (expireBefore != null)
			filter.setExpireBefore(expireBefore);

		if (expireAfter != null)
			filter.setExpireAfter(expireAfter);

		// Labels are space-separated: "a b  c" gives [a, b, c], since repeated spaces produce no
		// empty labels.
		if (StringUtils.isNotEmpty(labels)) {
			String[] labelArray = StringUtils.split(labels, " ");
			List<String> labelList = Arrays.asList(labelArray);

			filter.setLabels(labelList);
		}

		// Each space-separated token is parsed as an int and appended to the list the filter's
		// getter returns. "2 4" adds 2 and 4, and a token such as "x" throws NumberFormatException
		// out of this method.
		if (StringUtils.isNotEmpty(resourceType)) {
			String[] resourceTypeArray = StringUtils.split(resourceType, " ");

			for (String s : resourceTypeArray) {
				filter.getResourceType().add(Integer.parseInt(s));
			}

		}

		if (sizeAbove != null)
			filter.setSizeAbove(sizeAbove);

		if (sizeBelow != null)
			filter.setSizeBelow(sizeBelow);

		// Content types are split on spaces like labels and stored as a list of strings.
		if (StringUtils.isNotEmpty(contentType)) {
			String[] contentTypeArray = StringUtils.split(contentType, " ");
			List<String> contentTypeList = Arrays.asList(contentTypeArray);

			filter.setContentType(contentTypeList);
		}

		// Attributes arrive as space-separated "key:value" pairs; "color:red size:10" yields
		// {color=red, size=10}.
		if (StringUtils.isNotEmpty(attributes)) {
			HashMap<String, String> map = new HashMap<>();

			String[] attributeArray = StringUtils.split(attributes, " ");

			List<String> attributeList = Arrays.asList(attributeArray);

			for (String attr : attributeList) {
				// Splitting on ":" drops empty parts, so "a::b" still gives two parts, while
				// "a:b:c" gives three.
				String[] keyValuePair = StringUtils.split(attr, ":");

				// Pairs without exactly two parts are skipped silently; a repeated key keeps the
				// value of its last occurrence.
				if (keyValuePair.length == 2)
					map.put(keyValuePair[0], keyValuePair[1]);

			}
			// The map is set even when no pair was valid, leaving an empty attribute map.
			filter.setAttributes(map);

		}

		if (filterUsage != null)
			filter.setFilterUsage(filterUsage);

		if (limit != null)
			filter.setLimit(limit);

		return filter;
	}

	/**
	 * Method which forms response for the Restful API
	 */
	private ResponseEntity<String> formResponse(ResponseObject response) {

		/*
		 * Set content type as application/vnd.onem2m-res+json and also form the response
		 */

		HttpHeaders headers = new HttpHeaders();

		// Every service-backed response uses this oneM2M JSON resource media type, whatever the
		// content.
		headers.setContentType(MediaType.valueOf("application/vnd.onem2m-res+json"));

		// The oneM2M status code goes out unchanged in X-M2M-RSC, while the HTTP status line
		// carries its mapped equivalent.
		headers.add("X-M2M-RSC", response.getResponseStatusCode().toString());
		// Echoes the request id from the service response, not the incoming header.
		headers.add("X-M2M-RI", response.getRequestId());
		// The originator header is a fixed value, the same for every response.
		headers.add("X-M2M-Origin", "/CSE1000");

		// Must run before the entity is built because it may add Content-Location; it also mutates
		// the response object by clearing its event category.
		headers = setContentLocationHeader(response, headers);
		
		// HttpStatus.valueOf throws IllegalArgumentException if the mapper returns a number that
		// is not a known HTTP status.
		return new ResponseEntity<String>(response.getContent(), headers, 
				HttpStatus.valueOf(OneM2MResponseMapper.mapTohttpResponseCode(response.getResponseStatusCode())));
	}
	
	/**
	 * Adds at most one Content-Location header for created resources and returns the same
	 * HttpHeaders instance it was given.
	 */
	private HttpHeaders setContentLocationHeader(ResponseObject response, HttpHeaders headers) {
		try {
			// Any status other than the created code returns the headers untouched.
			if(response.getResponseStatusCode() != ResponseCode.created.getNumVal()) 
				return headers;
			// An event category containing "/" is taken as the resource location and skips JSON
			// parsing entirely.
			if(response.getEventCategory() != null && response.getEventCategory().contains("/")) {
				headers.add("Content-Location", response.getEventCategory());
				// Cleared so the value used as the location is no longer on the response object.
				response.setEventCategory(null);
				return headers;
			}
			// Expects the content to be a JSON object whose top-level values are objects, such as
			// {"m2m:cin": {"ri": "cin1"}}, which gives Content-Location "cin1".
			JsonReader jsonReader =  Json.createReader(new StringReader(response.getContent()));
			JsonObject contentJson = jsonReader.readObject();
			jsonReader.close();
			Set<String> keySet = contentJson.keySet();
			Iterator<String> iterator = keySet.iterator();
			// Keys are visited in the JSON object's iteration order, and the first non-empty "ri"
			// wins because of the break.
			while(iterator.hasNext()) {
				String name = iterator.next();
				JsonObject content = contentJson.getJsonObject(name);
				// getString throws if "ri" is missing or not a string, and getJsonObject throws if
				// a value is not an object; the catch below then ends the search.
				String resourceLocation = content.getString("ri");
				if(StringUtils.isNotEmpty(resourceLocation)) {
					headers.add("Content-Location", resourceLocation);
					break;
				}
			}
		}catch(Exception e) {
			// Parsing or lookup errors are logged and swallowed, so the response still goes out,
			// only without Content-Location.
			logger.error("Error in setContentLocationHeader >>> "+e);
		}
		
		// No header is ever partly added: an add happens only right before a return or a break.
		return headers;
	}


}
