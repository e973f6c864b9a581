/*
 * Sends oneM2M requests to devices over HTTP and turns their replies into ResponseObject values.
 * sendRequest builds a query string from the request's params and filters and maps the operation
 * code to an HTTP method. It assembles the X-M2M-* headers, issues the call through a shared
 * AsyncRestTemplate and blocks on the returned future. Failures come back as a ResponseObject
 * carrying a mapped oneM2M status code instead of being thrown. The async template and its pooled
 * Apache client are built once: in init when the proxy setting is on, otherwise on the first
 * request.
 */
package com.cytalia.iot.proxy.http.web;

import com.cytalia.iot.proxy.model.RequestObject;
import com.cytalia.iot.proxy.model.RequestObjectFilter;
import com.cytalia.iot.proxy.model.RequestObjectHeader;
import com.cytalia.iot.proxy.model.RequestObjectParams;
import com.cytalia.iot.proxy.model.ResponseObject;
import com.cytalia.iot.proxy.util.OneM2MOperationType;
import com.cytalia.iot.proxy.util.OneM2MResponseMapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClientBuilder;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsAsyncClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.AsyncRestTemplate;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Class responsible for sending oneM2M requests over HTTP.
 *
 */
@Service("proxyHttpClient")
public class ProxyHttpClient {
	
	static final Logger logger = Logger.getLogger(ProxyHttpClient.class);
	
	/**
	 * Compared case-insensitively with "TRUE" in init; any other value leaves the injected
	 * template untouched and the async client without a proxy.
	 */
	@Value ("${davc.enable.proxy}")
	String isProxyEnabled;
	
	@Value ("${proxy.host}")
	String proxyHost;
	
	@Value ("${proxy.port}")
	String proxyPort;
	
	/**
	 * Chooses the Accept header: the oneM2M resource media type when true, plain application/json
	 * otherwise.
	 */
	@Value ("${davc.setOnem2mHeader}")
	boolean isOneM2m;
	
	/**
	 * Gets a proxy-routed request factory in init when the proxy is on; sendRequest itself sends
	 * through asyncRestTemplate, not through this template.
	 */
	@Autowired
	RestTemplate restTemplate;
	
	/**
	 * Built by initAsyncRestTemplate, either from init or lazily under a lock on this in
	 * sendRequest; every request shares its connection pool.
	 */
	AsyncRestTemplate asyncRestTemplate;
	
	// The proxy of davc.enable.proxy for the async client; null sends directly.
	HttpHost httpProxy;
	
	 /**
	  * Upper bound on open connections across all hosts in the async client's pool.
	  */
	 @Value("${httpConfig.restTemplate.default.max.total.connections}")
	 private int DEFAULT_MAX_TOTAL_CONNECTIONS ;

	 /**
	  * Upper bound on pooled connections to any single host.
	  */
	 @Value("${httpConfig.restTemplate.default.max.connections.per.route}")
	 private int DEFAULT_MAX_CONNECTIONS_PER_ROUTE ;

	 /**
	  * Used as both the connect timeout and the socket (read) timeout of the async client.
	  */
	 @Value("${httpConfig.restTemplate.default.read.timeout.milis}")
	 private int DEFAULT_READ_TIMEOUT_MILLISECONDS ;

	 /**
	  * Fallback keep-alive when a response carries no usable Keep-Alive timeout.
	  */
	 @Value("${httpConfig.restTemplate.default.keepAlive.duration.milis}")
	 private int DEFAULT_KEEP_ALIVE_DURATION_MILLISECONDS ;
	
	/**
	 * Runs after property injection, so the proxy fields are already filled.
	 */
	@PostConstruct
	public void init() {
		// Only a case-insensitive "true" turns the proxy on; otherwise nothing is built here and
		// the async template is created on the first request, with no proxy.
		if ("TRUE".equalsIgnoreCase(isProxyEnabled)) {
			// The -1 is never used: a parse failure returns before the address is built.
			int portNr = -1;
			try {
			   // If the port does not parse, the error is logged and no proxy is set.
			   portNr = Integer.parseInt(proxyPort); 
			} catch(NumberFormatException e) {
				logger.error("Unable to parse the proxy port number");
				return;
			}
			
	 	    // JDK connection factory that routes the injected RestTemplate through an HTTP proxy
	 	    // at proxyHost:portNr.
	 	    SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
		    InetSocketAddress address = new InetSocketAddress(proxyHost, portNr);
	    	Proxy proxy = new Proxy(Proxy.Type.HTTP,address);
	    	factory.setProxy(proxy);
	    	restTemplate.setRequestFactory(factory);
	    	// Must be set before initAsyncRestTemplate, which passes it to the async client
	    	// builder.
	    	httpProxy = new HttpHost(proxyHost, portNr);
	    	
	    	initAsyncRestTemplate();
	    	
		}
	}

	/**
	 * Not synchronized itself; sendRequest guards its lazy call with a lock on this, so at most
	 * one template is built per bean.
	 */
	private void initAsyncRestTemplate() {
		ConnectionKeepAliveStrategy keepAliveStrategy = new ConnectionKeepAliveStrategy() {

			   @Override
			   public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
			      // Scans the Keep-Alive header elements. For "Keep-Alive: timeout=5, max=100" the
			      // timeout element gives 5 * 1000 = 5000 ms. A non-numeric timeout value makes
			      // parseLong throw.
			      HeaderElementIterator it = new BasicHeaderElementIterator(response.headerIterator("Keep-Alive"));
			      
			       while (it.hasNext()) {
			          HeaderElement he = it.nextElement();
			          String param = he.getName();
			          String value = he.getValue();
			          if (value != null && param.equalsIgnoreCase("timeout")) {
			             return Long.parseLong(value) * 1000;
			          }
			      }
			       
			      // Also reached when the header is absent or has no timeout element.
			      return DEFAULT_KEEP_ALIVE_DURATION_MILLISECONDS ;
			   }

			};

		    RequestConfig config = RequestConfig.custom().setConnectTimeout(DEFAULT_READ_TIMEOUT_MILLISECONDS)
		    		.setSocketTimeout(DEFAULT_READ_TIMEOUT_MILLISECONDS).build();

			// Local template, separate from the injected field; AsyncRestTemplate takes its
			// message converters from it.
			RestTemplate restTemplate = new RestTemplate();
			
			// One pooled client serves every request; its pool limits, timeouts and keep-alive
			// come from the properties above.
			final CloseableHttpAsyncClient httpClient = HttpAsyncClientBuilder.create().setKeepAliveStrategy(keepAliveStrategy)
					.setMaxConnTotal(DEFAULT_MAX_TOTAL_CONNECTIONS)
					.setMaxConnPerRoute(DEFAULT_MAX_CONNECTIONS_PER_ROUTE)
					.setDefaultRequestConfig(config)
					.setProxy(httpProxy)
					.build();

	       restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
	       
	       
			 asyncRestTemplate = new AsyncRestTemplate(
					 new HttpComponentsAsyncClientHttpRequestFactory(httpClient),
							 restTemplate		            		);
			    
			    // Stops the String converter from writing an Accept-Charset header that lists
			    // every charset the JVM supports.
			    if (!CollectionUtils.isEmpty(asyncRestTemplate.getMessageConverters()))
			    	for (HttpMessageConverter<?> c : asyncRestTemplate.getMessageConverters()) {
			    		if (c instanceof StringHttpMessageConverter) {
			    			((StringHttpMessageConverter) c).setWriteAcceptCharset(false);      
			    		}
			    	}
		}
	
	/**
	 * Method expects the caller to convert the object into JSON String
	 * and pass it to this method
	 * 
	 * @param request
	 * @param authHeaders 
	 * @return - ResponseObject
	 */
	public ResponseObject sendRequest(RequestObject request, Map<String, String> authHeaders) {
		
		// Find the URI
		String uri = request.getTo() + formUri(request.getParams(),request.getFilter());
		// Find the HttpMethod
		HttpMethod httpMethod = findHttpMethod(request.getOperation());
		
		// Build the HttpHeaders
		HttpHeaders header = formHttpHeader(request,authHeaders);
		
			
		// Create http entity
		// Construct the body
		// Pass proper headers and whatever actual body is part of method
		
		HttpEntity<?> httpEntity = new HttpEntity<>(request.getBody()==null?"":request.getBody().toString(), header);
		
		if (logger.isDebugEnabled()) {
			logger.debug(String.format("ProxyHttpClient.sendRequest(). URL: %s, Method: %s, Headers: %s", uri, httpMethod.toString(), header.toString()));
		}
		ResponseEntity<String> res = null;
		HttpStatus errorStatusCode = null;
		try{
		
		// The async template is built eagerly only when the proxy is enabled, otherwise lazily on
		// the first request, once.
		synchronized (this) {
			if(asyncRestTemplate == null){
				initAsyncRestTemplate();
			}
		}

		// The request goes out with the method of its operation. The trailing "0" fills any URI
		// template variable found in uri.
		Future<ResponseEntity<String>> futureEntity = 
				asyncRestTemplate.exchange(uri, httpMethod, httpEntity,String.class,"0");
			try {
				// This blocks until the async call completes. Failures raised while the future
				// completes arrive wrapped in ExecutionException. Its RestClientException cause (the
				// device's error status) goes on to the catches below, and so does an I/O failure
				// (an unreachable device), as the ResourceAccessException that RestTemplate raises.
				res = futureEntity.get();
				logger.info("Response received");
			} catch (InterruptedException | ExecutionException e) {
				// Rethrows the cause unwrapped so the outer catch blocks can classify it. An
				// InterruptedException, or any other cause, is only logged, and res stays null.
				if (e.getCause() instanceof RestClientException) throw (RestClientException) e.getCause();
				if (e.getCause() instanceof IOException) throw new ResourceAccessException(e.getCause().toString(), (IOException) e.getCause());
				logger.warn("Failed to Post to URI:::"+uri+"::"+e.getMessage());
				logger.error(e.toString());
			}
			
		logger.info("\nResponse Recieved ::: "+res);

	  }
	catch(HttpStatusCodeException e){
		// HttpStatusCodeException is a RestClientException, so this catch must come before the
		// next one. The device's own HTTP status, for example 404, is mapped to a oneM2M code.
		logger.warn("HttpStatusCodeException Error in posting the request : Request Id "+ request.getRequestId());
		logger.warn(e.getMessage());
		
		errorStatusCode = e.getStatusCode();
		ResponseObject response = new ResponseObject();
		response.setRequestId(request.getRequestId());
		response.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(errorStatusCode.value()));
		return response;
	  }
	  catch(RestClientException e){
		// Any other RestClientException, including a ResourceAccessException from an unreachable
		// device, is reported as 408 Request Timeout before mapping.
		logger.warn("RestClientException Error in posting the request : Request Id "+ request.getRequestId());
		logger.warn(e.getMessage());
			
			errorStatusCode = HttpStatus.REQUEST_TIMEOUT;
			ResponseObject response = new ResponseObject();
			response.setRequestId(request.getRequestId());
			response.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(errorStatusCode.value()));
		  return response;		  
	  }
	  catch(Exception e){
		// Any remaining exception thrown while building or sending the request is reported as 404
		// Not Found.
		logger.warn("Error in posting the request : Request Id "+ request.getRequestId());
		logger.warn(e.getMessage());
			
			errorStatusCode = HttpStatus.NOT_FOUND;
			ResponseObject response = new ResponseObject();
			response.setRequestId(request.getRequestId());
			response.setResponseStatusCode(OneM2MResponseMapper.mapToOnem2MCode(errorStatusCode.value()));
		  return response;
	  }
		// Yields null when res stayed null after a logged interrupt or an unclassified execution
		// failure.
		return formResponseObject(res);
	}		

	/**
	 * Builds the oneM2M HTTP headers for the request.
	 * 
	 * @param request
	 * @param authHeaders
	 */
	private HttpHeaders formHttpHeader(RequestObject request, Map<String, String> authHeaders) {
		// Notify requests are recognised by comparing the integer operation code with the enum
		// ordinal of NOTIFY.
		HttpHeaders header = new HttpHeaders();
		
		// notifications use the ntfy content type
		if(request.getOperation() == OneM2MOperationType.NOTIFY.ordinal())
			header.setContentType(MediaType.valueOf("application/vnd.onem2m-ntfy+json"));
		else
			header.setContentType(MediaType.valueOf("application/vnd.onem2m-res+json"));
		
		if (this.isOneM2m) {
			header.setAccept(Arrays.asList(MediaType.valueOf("application/vnd.onem2m-res+json")));
		} else {
			header.setAccept(Arrays.asList(MediaType.valueOf("application/json")));
		}
		
		// Origin and request id go in first, so authHeaders entries with the same names replace
		// them, and the optional fields below can replace either.
		Map<String, String> headers = new HashMap<>();
		headers.put("X-M2M-Origin",request.getFrom());
		headers.put("X-M2M-RI", request.getRequestId());
		if(authHeaders != null) headers.putAll(authHeaders);
		
		// Each optional field is added only when present. Strings must be non-empty, the event
		// category non-null, and notification URIs a non-empty list joined by commas, e.g. [a, b]
		// gives "a,b".
		if(request.getHeader() != null){
			RequestObjectHeader requestHeader = request.getHeader();
			
			if(StringUtils.isNotEmpty(requestHeader.getName()))
				headers.put("X-M2M-NM", requestHeader.getName());
			
			if(StringUtils.isNotEmpty(requestHeader.getOriginatingTimeStamp()))
				headers.put("X-M2M-OT", requestHeader.getOriginatingTimeStamp());
			
			if(StringUtils.isNotEmpty(requestHeader.getRequestExpirationTimestamp()))
				headers.put("X-M2M-RET", requestHeader.getRequestExpirationTimestamp());
			
			if(StringUtils.isNotEmpty(requestHeader.getResultExpirationTimestamp()))
				headers.put("X-M2M-RST", requestHeader.getResultExpirationTimestamp());
			
			if(StringUtils.isNotEmpty(requestHeader.getOperationExecutionTime()))
				headers.put("X-M2M-OET", requestHeader.getOperationExecutionTime());
			
			if(requestHeader.getEventCategory() != null)
				headers.put("X-M2M-EC", String.valueOf(requestHeader.getEventCategory()));
			
			if(StringUtils.isNotEmpty(requestHeader.getGroupId()))
				headers.put("X-M2M-GID", requestHeader.getGroupId());
			
			if(!CollectionUtils.isEmpty(requestHeader.getNotificationUri()))
				headers.put("X-M2M-RTU", StringUtils.join(requestHeader.getNotificationUri(), ','));
			
		}
		// setAll runs last, so a map entry named Content-Type or Accept would replace the media
		// types set above.
		header.setAll(headers);
		return header;
	}

	/**
	 * Maps a oneM2M operation code to an HTTP method.
	 * 
	 * @param operation
	 * @return the HTTP method, or null for an unknown operation
	 */
	private HttpMethod findHttpMethod(Integer operation) {
		// Codes 1 and 5 both use POST. A null operation throws NullPointerException when unboxed,
		// and any other number yields null.
		switch(operation) {
		case 1: return HttpMethod.POST;
		case 2: return HttpMethod.GET;
		case 3: return HttpMethod.PUT;
		case 4: return HttpMethod.DELETE;
		case 5: return HttpMethod.POST;
		}
		return null;
	}

	/**
	 * logic to built uri from request params and request filters
	 * 
	 * @param params
	 * @param filters
	 * @return the query string starting with "?", or an empty string
	 */
	private String formUri(RequestObjectParams params, RequestObjectFilter filters) {
		// Create the URI with all filters and parameters
		StringBuilder uri = new StringBuilder();
		
		// Each parameter is written as name=value, preceded by "&" only when something was already
		// written. Example: resource type 4 in params and limit 10 in filters give "?ty=4&lim=10",
		// which is appended directly to request.getTo().
		if(params == null && filters == null) return "";
		
		if(params != null){
			if(params.getResourceType() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("ty").append("=").append(params.getResourceType());
			}
			if(params.getResponseType() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("rt").append("=").append(params.getResponseType());
			}
			if(StringUtils.isNotEmpty(params.getResultPersistance())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("rp").append("=").append(params.getResultPersistance());
			}
			if(params.getResultContent() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("rc").append("=").append(params.getResultContent());
			}
			if(params.getDeliveryAggregation() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("da").append("=").append(params.getDeliveryAggregation());
			}
			if(params.getDiscoveryResultType() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("drt").append("=").append(params.getDiscoveryResultType());
			}
		}
		
		if(filters != null){
			if(StringUtils.isNotEmpty(filters.getCreatedBefore())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("crb").append("=").append(filters.getCreatedBefore());
			}
			if(StringUtils.isNotEmpty(filters.getCreatedAfter())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("cra").append("=").append(filters.getCreatedAfter());
			}
			if(StringUtils.isNotEmpty(filters.getModifiedSince())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("ms").append("=").append(filters.getModifiedSince());
			}
			if(StringUtils.isNotEmpty(filters.getUnmodifiedSince())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("us").append("=").append(filters.getUnmodifiedSince());
			}
			// Numeric filters treat 0 as unset, so a state tag or size of exactly 0 is never
			// written.
			if(filters.getStateTagSmaller() != 0){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("sts").append("=").append(filters.getStateTagSmaller());
			}
			if(filters.getStateTagBigger() != 0){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("stb").append("=").append(filters.getStateTagBigger());
			}
			if(StringUtils.isNotEmpty(filters.getExpireBefore())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("exb").append("=").append(filters.getExpireBefore());
			}
			if(StringUtils.isNotEmpty(filters.getExpireAfter())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("exa").append("=").append(filters.getExpireAfter());
			}
			if(!CollectionUtils.isEmpty(filters.getLabels())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("lbl").append("=").append(
						StringUtils.join(filters.getLabels(), ','));
			}
			// Only the first entry of the filter's resource type list is written.
			if(filters.getResourceType().size()>0){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("ty").append("=").append(filters.getResourceType().get(0));
			}
			if(filters.getSizeAbove() != 0){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("sza").append("=").append(filters.getSizeAbove());
			}
			if(filters.getSizeBelow() != 0){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("szb").append("=").append(filters.getSizeBelow());
			}
			if(!CollectionUtils.isEmpty(filters.getContentType())){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("cty").append("=").append(
						StringUtils.join(filters.getContentType(), ','));
			}
			// Attributes with empty values are dropped, and the rest become key:value pairs joined
			// by commas, in the map's iteration order. For example, {color=red, size=} gives
			// lbl=color:red, written as a second lbl parameter after any labels.
			if(!CollectionUtils.isEmpty(filters.getAttributes())){				
				Map<String,String> attributes = filters.getAttributes();
				Set<String> keys = attributes.keySet();
				List<String> attributeList = new ArrayList<>();
				for(String key: keys){
					String value = attributes.get(key);
					if(StringUtils.isNotEmpty(value)) attributeList.add(key+":"+value);
				}
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("lbl").append("=").append(
						StringUtils.join(attributeList, ','));
			}
			if(filters.getFilterUsage() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("fu").append("=").append(filters.getFilterUsage());
			}
			if(filters.getLimit() != null){
				if(StringUtils.isNotEmpty(uri.toString())) uri.append("&");
				uri.append("lim").append("=").append(filters.getLimit());
			}		
		}
		
		// The "?" is prepended only when something was written, so params and filters with every
		// field unset also give an empty string.
		if(StringUtils.isNotEmpty(uri.toString())) return uri.insert(0, "?").toString();
		return "";
	}
	
	/**
	 * Copies the oneM2M status code and request id from the first X-M2M-RSC and X-M2M-RI header
	 * values, plus the body as content; a null response yields null.
	 */
	private ResponseObject formResponseObject(ResponseEntity<String> res) {
		if(res == null)
			return null;
		
		ResponseObject response = new ResponseObject();		
		HttpHeaders headers = res.getHeaders();
		
		if(headers != null){
			List<String> rsc;
			List<String> ri ;
			
			rsc = headers.get("X-M2M-RSC");
			ri = headers.get("X-M2M-RI");			
			
			// A non-numeric X-M2M-RSC throws before the request id is read, so neither is set and
			// only a warning is logged.
			try {
				if(!CollectionUtils.isEmpty(rsc)){
					response.setResponseStatusCode(Integer.valueOf(rsc.get(0)));
				}
				if(!CollectionUtils.isEmpty(ri)){
					response.setRequestId(ri.get(0));
				}			
			} catch (NumberFormatException e) {
				logger.warn(e.getMessage());
			}
		}
		
		if(res.getBody() != null) response.setContent(res.getBody());
		
		return response; 
	}	
}
