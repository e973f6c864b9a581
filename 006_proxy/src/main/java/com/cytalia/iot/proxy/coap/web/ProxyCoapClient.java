/*
 * Bridges the proxy's request model onto CoAP through Californium. sendRequest either opens an
 * observe relation or maps a RequestObject to a confirmable CoAP request, then turns the CoAP
 * reply into a ResponseObject. The mapping puts oneM2M parameters and filter criteria into the URI
 * query, and carries the originator, request id and header fields as CoAP options numbered 256 to
 * 266. sendResponse posts a finished ResponseObject to the address in its 'to' field and replaces
 * a missing or failed reply with an error response. Observe notifications are rebuilt as update
 * request primitives holding a content instance and passed to the HTTP service, so observed device
 * data travels on over HTTP.
 */
package com.cytalia.iot.proxy.coap.web;

import com.cytalia.iot.m2m.common.ContentInstance;
import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponseTypeInfo;
import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.RequestObjectFilter;
import com.cytalia.iot.proxy.model.RequestObjectHeader;
import com.cytalia.iot.proxy.model.RequestObjectParams;
import com.cytalia.iot.proxy.model.ResponseCode;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.util.IoTConstants;
import com.cytalia.iot.proxy.util.OneM2MOperationType;
import com.cytalia.iot.proxy.util.OneM2MResponseMapper;

import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapObserveRelation;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.Utils;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.coap.Option;
import org.eclipse.californium.core.coap.OptionSet;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.coap.Response;
import org.eclipse.californium.core.network.Endpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring bean "ProxyCoapClient" with no per-request fields; the only shared dependency is the
 * injected HTTP service used for observe notifications.
 */
@Service("ProxyCoapClient")
public class ProxyCoapClient implements CoapHandler {

	static final Logger logger =Logger.getLogger(ProxyCoapClient.class);
	
	/**
	 * Receives every observe notification, rebuilt as a request primitive by the handler from
	 * generateCustomCoapHandlerForObserve.
	 */
	@Autowired ProxyHttpService proxyHttpService;
	
	/**
	 * Dispatches on the numeric operation code: 5 observes, 6 sends nothing and yields null, and
	 * any other code is mapped and sent according to the response type parameter. The result is
	 * null whenever no reply is awaited or received, so callers must handle null.
	 */
	public ResponseObject sendRequest(RequestObject requestObj) {
		Response res = null;

		try {
			// OBSERVE IMPLEMENTATION
			if (requestObj.getOperation() == 5) {
				// A new client is built per observe straight from the 'to' URI, not through the
				// mapper, so no oneM2M options travel with the observe registration.
				CoapClient client = new CoapClient((requestObj.getTo()));

				// Registers the observe and blocks for the first reply; later notifications go to
				// the custom handler, not back to this method.
				CoapObserveRelation relation = client.observeAndWait(generateCustomCoapHandlerForObserve());

				CoapResponse response = relation.getCurrent();
				// No answer before the client's timeout: no response, as below.
				if (response == null)
					return null;
				ResponseObject obj = new ResponseObject();
				OptionSet opSet = response.getOptions();

				// Option 257 carries the oneM2M request identifier; the sorted list is scanned in
				// full, so if several match, the last one wins.
				List<Option> opList = opSet.asSortedList();
				for (Option op : opList) {
					if (op.getNumber() == 257) {
						obj.setRequestId(op.getStringValue());// 257
					} 
				}

				// The reply is addressed back to the originator of the incoming request.
				obj.setTo(requestObj.getFrom());
				obj.setResponseStatusCode(response.getCode().value);
				obj.setContent(response.getResponseText());

				return obj;
				
			} 
			// Anything other than a deobserve request (operation 6)
			else if(requestObj.getOperation() != 6){
				// An unresolvable host makes the mapper return null: nothing is sent and there is
				// no response.
				Request request = getM2MCoapMapper(requestObj);
				if (request == null)
					return null;
				RequestObjectParams params = requestObj.getParams();
				int responseTypeParam = params.getResponseType();
				// The enum value decides the send mode: skip, fire and forget, or send and block.
				IoTConstants.ResponseType responseType = IoTConstants.ResponseType.getValue(responseTypeParam);
				// Every non-observe request uses Californium's shared default endpoint.
				Endpoint endpoint = EndpointManager.getEndpointManager().getDefaultEndpoint();
				// Other-than OBSERVE IMPLEMENTATION			
				
				if (responseType == IoTConstants.ResponseType.nonBlockingRequestSynch) {
					// nothing is sent for this response type
				} else if (responseType == IoTConstants.ResponseType.nonBlockingRequestAsynch) {
					// Fire and forget: res stays null, so the caller gets null even though the
					// request went out, and any reply is not read here.
					request.send(endpoint);
				} else {
					request.send(endpoint);
					// Blocking mode waits with no timeout of its own, holding this thread until
					// Californium completes the exchange; a null result also ends in null below.
					res = request.waitForResponse();
				}
			} 
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that the wait cleared, so callers up the stack still see
			// the interruption; res stays null and the method returns null.
			Thread.currentThread().interrupt();
		}
		
		// Shared exit for the non-observe paths; only the blocking path can reach it with a
		// non-null res.
		return formResponseObject(res);
	}

	/**
	 * Copies the status code, the request id from option 257 and the payload text into a
	 * ResponseObject; null in gives null out. Unlike the observe branch, 'to' is left unset.
	 */
	private ResponseObject formResponseObject(Response res) {
		if (res == null) {
			return null;
		}

		ResponseObject response = new ResponseObject();

		// getCode().value is Californium's packed code, class times 32 plus detail, so 2.05
		// Content becomes 69, not 205.
		response.setResponseStatusCode(res.getCode().value);

		OptionSet opSet = res.getOptions();
		List<Option> opList = opSet.asSortedList();
		for (Option op : opList) {
			if (op.getNumber() == 257) {
				response.setRequestId(op.getStringValue());// 257
			} 
		}
		response.setContent(res.getPayloadString());
		return response;
	}

	
	
	/**
	 * Builds a confirmable CoAP request for the operation, addressed to the host and port parsed
	 * from the 'to' URL; returns null when the host cannot be resolved.
	 */
	private Request getM2MCoapMapper(RequestObject request) {
		// Maps a RequestObject from the HttpService layer to a CoAP request
		InetAddress inetAddr;
		try {
			Request coapRequest = new Request(findCoapMethod((IoTConstants.Operation
					.getValue(request.getOperation()))));
			
			String url=request.getTo().split("/")[2];
			String host=url.split(":")[0];
			int port=url.contains(":") ? Integer.parseInt(url.split(":")[1]) : CoAP.DEFAULT_COAP_PORT;
			
			// Resolution may go through DNS; a failure is the UnknownHostException handled below.
			inetAddr = InetAddress.getByName(host);
			coapRequest.setDestinationPort(port);
			coapRequest.setDestination(inetAddr);
			coapRequest.setConfirmable(true);
			coapRequest.setType(CoAP.Type.CON);
			// Order matters: setOptions comes after setURI, so the option set built from the
			// request is what gets sent.
			coapRequest.setURI(request.getTo());
			coapRequest.setOptions(getOptionFields(request));
			return coapRequest;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds the options: Uri-Host, Uri-Port, Uri-Path and Uri-Query from the URL and parameters,
	 * JSON content format, then oneM2M fields as numbered options, with header values 258 to 266
	 * added only when present.
	 */
	private OptionSet getOptionFields(RequestObject request){
		OptionSet opSet = new OptionSet();
		
		// Same authority parsing as getM2MCoapMapper; the two must stay in step so the Uri-Host
		// and Uri-Port options match the real destination.
		String url=request.getTo().split("/")[2];
		String host=url.split(":")[0];
		int port=url.contains(":") ? Integer.parseInt(url.split(":")[1]) : CoAP.DEFAULT_COAP_PORT;
		
		opSet.setUriQuery(getUriQuery(request.getParams(), request.getFilter()));
		
		opSet.setUriHost(host);
		opSet.setUriPort(port);
		// Only the path of the 'to' URI becomes Uri-Path; the query comes from parameters and
		// filters, not from the URL.
		opSet.setUriPath(URI.create(request.getTo()).getPath());
		opSet.setContentFormat(MediaTypeRegistry.APPLICATION_JSON);
		
		// M2M
		opSet.addOption(new Option(256, (request
				.getFrom())));
		opSet.addOption(new Option(257, (request
				.getRequestId())));

		if (request.getHeader() != null) {
			RequestObjectHeader requestHeader = request.getHeader();
			if (StringUtils.isNotEmpty(requestHeader.getName())) {
				opSet.addOption(new Option(258, requestHeader.getName()));
			}
			if (StringUtils.isNotEmpty(requestHeader.getOriginatingTimeStamp())) {
				opSet.addOption(new Option(259, requestHeader.getOriginatingTimeStamp()));
			}
			if (StringUtils
					.isNotEmpty(requestHeader.getRequestExpirationTimestamp())) {
				opSet.addOption((new Option(260,
									requestHeader.getRequestExpirationTimestamp())));
			}
			if (StringUtils
					.isNotEmpty(requestHeader.getResultExpirationTimestamp())) {
				opSet.addOption((new Option(261,
						requestHeader.getResultExpirationTimestamp())));
			}
			if (StringUtils.isNotEmpty(requestHeader.getOperationExecutionTime())) {
				opSet.addOption((new Option(262, requestHeader.getOperationExecutionTime())));
			}
			if (requestHeader.getEventCategory() != null) {
				// The event category is sent as its decimal string.
				opSet.addOption((new Option(264,String.valueOf(requestHeader.getEventCategory()))));
			}
			if(StringUtils.isNotEmpty(requestHeader.getGroupId())){
				opSet.addOption(new Option(266, requestHeader.getGroupId()));
			}
			if (!CollectionUtils.isEmpty(requestHeader.getNotificationUri())) {
				// All notification URIs share one option 263, joined with commas, so [a, b]
				// becomes "a,b".
				opSet.addOption(new Option(263, StringUtils.join(requestHeader.getNotificationUri(), ',')));
			}
		}
		return opSet;
	}
	

	/**
	 * Builds the query as '?' followed by key=value pairs, request parameters first and filter
	 * criteria after, in a fixed order. Each step adds '&' only when something is already written,
	 * so resource type 4, response type 1 and limit 10 give "?ty=4&rt=1&lim=10". With nothing set,
	 * the result is an empty string.
	 */
	private String getUriQuery(RequestObjectParams params, RequestObjectFilter filters){
	    StringBuilder uri = new StringBuilder();
	    if(params == null && filters == null)
	    	return "";
	    if(params!=null){
	        if(params.getResourceType()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("ty").append("=").append(params.getResourceType());
	        }
	        if(params.getResponseType()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("rt").append("=").append(params.getResponseType());
	        }
	        if(StringUtils.isNotEmpty(params.getResultPersistance())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("rp").append("=").append(params.getResultPersistance());
	        }
	        if(params.getResultContent()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("rc").append("=").append(params.getResultContent());
	        }
	        if(params.getDeliveryAggregation()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("da").append("=").append(params.getDeliveryAggregation());
	        }
	        if(params.getDiscoveryResultType()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("drt").append("=").append(params.getDiscoveryResultType());
	        }
	    }

	    if(filters != null){
	    	System.out.println("Inside filter not null");
	        if(StringUtils.isNotEmpty(filters.getCreatedBefore())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("crb").append("=").append(filters.getCreatedBefore());

	        }
	        if(StringUtils.isNotEmpty(filters.getCreatedAfter())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("cra").append("=").append(filters.getCreatedAfter());
	        }
	        if(StringUtils.isNotEmpty(filters.getModifiedSince())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("ms").append("=").append(filters.getModifiedSince());

	        }
	        if(StringUtils.isNotEmpty(filters.getUnmodifiedSince())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("us").append("=").append(filters.getUnmodifiedSince());
	        }
	        // State tag and size filters are primitives where 0 means unset, so a filter value of
	        // exactly 0 is never sent.
	        if(filters.getStateTagSmaller()!=0){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("sts").append("=").append(filters.getStateTagSmaller());
	        }
	        if(filters.getStateTagBigger()!=0){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("stb").append("=").append(filters.getStateTagBigger());
	        } 
	        if(StringUtils.isNotEmpty(filters.getExpireBefore())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("exb").append("=").append(filters.getExpireBefore());
	        } 
	        if(StringUtils.isNotEmpty(filters.getExpireAfter())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("exa").append("=").append(filters.getExpireAfter());
	        } 
	        if(!CollectionUtils.isEmpty(filters.getLabels())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("lbl").append("=").append(StringUtils.join(filters.getLabels(),','));
	        }      
	        // Only the first filter resource type is sent, and the list must be non-null because
	        // isEmpty is called on it directly.
	        if(!filters.getResourceType().isEmpty()){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("ty").append("=").append(filters.getResourceType().get(0));
	        }      
	        if(filters.getSizeAbove()!=0){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("sza").append("=").append(filters.getSizeAbove());
	        }    
	        if(filters.getSizeBelow()!=0){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("szb").append("=").append(filters.getSizeBelow()); 
	        }    
	        if(!CollectionUtils.isEmpty(filters.getContentType())){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("cty").append("=").append(StringUtils.join(filters.getContentType(),','));
	        }       
	        // Attributes go under the same 'lbl' key as labels, each as key:value with commas
	        // between them. Entries with empty values are dropped, so {color=red, size=} gives
	        // "lbl=color:red".
	        if(!CollectionUtils.isEmpty(filters.getAttributes())){
	            Map<String, String> attributes = filters.getAttributes();
	            Set<String> keys = attributes.keySet();
	            List<String> attributeList = new ArrayList<>();
	            for (String key: keys){
	                String value = attributes.get(key);
	                if(StringUtils.isNotEmpty(value)){
	                    attributeList.add(key+":"+value);
	                }
	            }
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("lbl").append("=").append(StringUtils.join(attributeList,','));
	        }      
	        if(filters.getFilterUsage()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("fu").append("=").append(filters.getFilterUsage());
	        }
	        if(filters.getLimit()!=null){
	            if(StringUtils.isNotEmpty(uri.toString())){uri.append("&");}
	            uri.append("lim").append("=").append(filters.getLimit());
	        }
	    }

	    // The '?' is added once at the end, so an empty builder yields "" rather than "?".
	    if(StringUtils.isNotEmpty(uri.toString())){
	        return uri.insert(0,"?").toString();
	    }
	    return "";
	}
	
	/**
	 * Posts a finished ResponseObject as a non-confirmable request to the device in its 'to' field
	 * and waits for a reply. On success the same object is returned unchanged; on any failure a
	 * new object carrying only the request id and an error code is returned.
	 */
	public ResponseObject sendResponse(ResponseObject responseObj) {
		try{
			//send response to response-to-di 
			URI uri =new URI( responseObj.getTo());
	        Request request = new Request(findCoapMethod(IoTConstants.Operation.Create));
			
	        request.setURI(uri);
	        // This format is overwritten below, so the request carries content format 50,
	        // not 10001.
	        request.getOptions().setContentFormat(10001);
	        request.setConfirmable(false);
	        request.getOptions().addOption((new Option(256, 
	        		responseObj.getFrom())));
	        // Only the segment after the first '/' of the request id is sent: "cse01/req-7"
	        // becomes "req-7", while an id without '/' is used whole.
	        request.getOptions().addOption((new Option(257,
	                responseObj.getRequestId().split("/").length>1 ? 
	                		responseObj.getRequestId().split("/")[1] : responseObj.getRequestId())));
	        
	        // Option 265 carries the response status code.
	        request.getOptions().addOption((new Option(265, responseObj
	                .getResponseStatusCode())));
	        request.getOptions().setContentFormat(MediaTypeRegistry.APPLICATION_JSON);
	        
	        // Accept asks for format 10001, while the body itself is declared JSON.
	        request.getOptions().setAccept(10001);
	        request.setPayload(responseObj.getContent()!=null? responseObj.getContent():null);
	        
	        logger.debug(String.format("RequestId [%s]  :: Sending to Coap device at 'TO' :: [%s]", responseObj.getRequestId(), uri));
	        logger.debug(Utils.prettyPrint(request));
	        // Same shared default endpoint as sendRequest.
	        Endpoint endpoint = EndpointManager.getEndpointManager()
					.getDefaultEndpoint();
	        request.send(endpoint);
	        
	        Response response = null;
	        CoAP.ResponseCode responseCode = null;
	        
	        
			// Blocks until a reply arrives, at most the exchange lifetime that CoapClient waits
			// too. The reply is only logged; without one the error answer below is returned.
			response = request.waitForResponse(endpoint.getConfig().getLong(NetworkConfig.Keys.EXCHANGE_LIFETIME));
			if (response == null)
				throw new TimeoutException("No reply from " + uri);
			
			logger.debug("Received  Response");
			logger.debug(Utils.prettyPrint(response));
		}
		catch(Exception e){
			logger.error("Failed to send to Coap device", e);
			ResponseObject failed = new ResponseObject();
			failed.setRequestId(responseObj.getRequestId());
			// a device that does not answer in time as over HTTP (4008), any other failure as 4004
			failed.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(e instanceof TimeoutException ? 408 : 404));
			return failed;
		}
		return responseObj;
	}
	
	private String getContentLocationURI(ResponseObject response) {
		String locationURI = null;
		try {
			if (response.getResponseStatusCode() != ResponseCode.created.getNumVal())
				return locationURI;

			JsonReader jsonReader = Json.createReader(new StringReader(
					response.getContent()));

			// get JsonObject
			JsonObject contentJson = jsonReader.readObject();

			// close jsonReader
			jsonReader.close();
			
			Set<String> keySet = contentJson.keySet();
			Iterator keyIterator = keySet.iterator();

			while (keyIterator.hasNext()) {
				String name = (String) keyIterator.next();
				JsonObject content = contentJson.getJsonObject(name);
				String resourceLocation = content.getString("ri");
				if (resourceLocation == null)
					return locationURI;

				if (StringUtils.isNotEmpty(resourceLocation)) {
					locationURI = resourceLocation;
					break;
				}
			}

		} catch (Exception e) {
			logger.error("Error in setContentLocationHeader >>> " + e);
		}

		return locationURI;
	}
	
	/**
	 * Makes the handler for observe relations: each notification becomes an update request
	 * primitive with a content instance and is forwarded over HTTP; errors are only logged.
	 */
	private CoapHandler generateCustomCoapHandlerForObserve() {
		return new CoapHandler() {
	
			@Override
			public void onLoad(CoapResponse response) {
				logger.info(String.format("Observe notification for CoAP operation: %s", response.getResponseText()));
	
				Response advancedResponse = response.advanced();
				RequestPrimitive requestPrimitive = new RequestPrimitive();
				PrimitiveContent primitiveContent = new PrimitiveContent();
				ContentInstance contentInstance = new ContentInstance();
	
				String source = advancedResponse.getSource() != null ? advancedResponse.getSource().toString().concat
						(":").concat(Integer.toString(advancedResponse.getSourcePort())) : null;
	
				requestPrimitive.setTo(source);
				// The sent value is the UPDATE constant's declaration position in
				// OneM2MOperationType, so reordering that enum changes what goes out.
				requestPrimitive.setOperation(BigInteger.valueOf(OneM2MOperationType.UPDATE.ordinal()));
				// Each notification gets a fresh random identifier; the handler has no request id
				// from the observe registration.
				String requestIdentifier = UUID.randomUUID().toString();
				requestPrimitive.setRequestIdentifier(requestIdentifier);
	
				// Text payload is preferred, tagged as JSON, with its length in characters; raw
				// bytes are used only when no string is available, and then no content info is
				// set.
				if (advancedResponse.getPayloadString() != null) {
					contentInstance.setContentInfo(MediaTypeRegistry.toString(MediaTypeRegistry.APPLICATION_JSON));
					contentInstance.setContent(advancedResponse.getPayloadString());
					contentInstance.setContentSize(BigInteger.valueOf(advancedResponse.getPayloadString().length()));
				}
				else if (advancedResponse.getPayload() != null) {
					contentInstance.setContent(advancedResponse.getPayload());
					contentInstance.setContentSize(BigInteger.valueOf(advancedResponse.getPayload().length));
				}
	
				ResponseTypeInfo responseTypeInfo = new ResponseTypeInfo();
				// Forwarded notifications are marked as asynchronous non-blocking requests.
				responseTypeInfo.setResponseTypeValue(BigInteger.valueOf(IoTConstants.ResponseType.nonBlockingRequestAsynch.getNumVal()));
			
				if(null != requestPrimitive.getResponseType()) {
					//Adding all NotificationURIs
					responseTypeInfo.getNotificationURI().addAll(requestPrimitive.getResponseType().getNotificationURI());
				}
				
				requestPrimitive.setResponseType(responseTypeInfo);
	
				// Declares the content instance resource type, matching the ContentInstance placed
				// into the primitive content.
				requestPrimitive.setResourceType(BigInteger.valueOf(IoTConstants.ResourceType.contentInstance.getNumVal()));
				primitiveContent.getAny().add(contentInstance);
				requestPrimitive.setPrimitiveContent(primitiveContent);
				// Forwarding happens inside onLoad, once per notification.
				proxyHttpService.sendHttpRequest(requestPrimitive);
	
			}

			@Override
			public void onError() {
				logger.error("Error on observe CoAP notification!");
			}
		};
	}

	/**
	 * Maps the four CRUD operations to CoAP methods; any other operation yields null, leaving the
	 * request without a method code.
	 */
	private CoAP.Code findCoapMethod(IoTConstants.Operation operation) {
		
		switch (operation) {
		case Create:
			return CoAP.Code.POST;
		case Retrieve:
			return CoAP.Code.GET;
		case Update:
			return CoAP.Code.PUT;
		case Delete:
			return CoAP.Code.DELETE;
		default:
			break;
		}
		return null;
	}


	@Override
	public void onLoad(CoapResponse coapResponse) {
		formResponseObject(coapResponse.advanced());
		
	}


	@Override
	public void onError() {
		System.err.println("Error");
		
	}

}
