/*
 * Runs a CoAP server as a Spring bean and bridges every CoAP GET, POST, PUT and DELETE to
 * ProxyHttpService.processRequest. Each handler reads the request's Uri-Query values and its
 * options numbered 256 to 267 into a CoapRequestOptionSet. It then splits that set into params,
 * header and filter objects and sends them as a RequestObject carrying the matching operation
 * ordinal. The returned ResponseObject becomes a CoAP Response, with option 257 echoing the
 * request id and option 265 carrying the status code. The server starts only when the isCoAPDC
 * property is true, and it is stopped when the bean is destroyed.
 */
package com.cytalia.iot.proxy.coap.web;

import com.cytalia.iot.proxy.http.service.ProxyHttpService;
import com.cytalia.iot.proxy.model.CoapRequestOptionSet;
import com.cytalia.iot.proxy.model.CoapRequestUriQuery;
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
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.Utils;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.coap.Option;
import org.eclipse.californium.core.coap.OptionSet;
import org.eclipse.californium.core.coap.Response;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.core.server.resources.CoapExchange;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;

/********************************************************************************************************
 * The COAP controller maps the coap requests to the proxy service based on the method type.
 * 
 ********************************************************************************************************
 */
@Controller
public class ProxyCoapController extends CoapServer {

    /* Logger */
    final static Logger logger = Logger.getLogger(ProxyCoapController.class);

    /**
     * Receives every translated request; the CoAP response is built from whatever ResponseObject
     * it returns.
     */
    @Autowired
    ProxyHttpService proxyHttpService;

    /**
     * UDP port used by the single endpoint that startUpServer creates.
     */
    @Value("${proxy.coap.port}")
    private int port;

    /**
     * Switch read at startup; when false, no resource or endpoint is added and the server is never
     * started.
     */
    @Value("${iot.proxy.isCoAPDC}")
    Boolean isCoapDC;

    /**
     * Init Coap Server.
     */
    @PostConstruct
    public void startUpServer() {
        // Adds the resource and endpoint before start(), so the endpoint is active from the moment
        // the server is started.
        if (isCoapDC) {
            logger.debug("Init Coap Server");
            add(new M2MResource("HPE_IoT"));
            // A CoapEndpoint built from a bare port is bound to that port on the wildcard address
            // rather than to a chosen interface.
            addEndpoint(new CoapEndpoint(port));
            start();
        }

    }

    /**
     * Alternative binding that opens one endpoint per matching local address, all on the same
     * configured port.
     */
    public void addEndpoints() {
        for (InetAddress addr : EndpointManager.getEndpointManager().getNetworkInterfaces()) {
            // only binds to IPv4 addresses and localhost
            if (addr instanceof Inet4Address || addr.isLoopbackAddress()) {
                // Pairs each accepted address with the shared port, so every endpoint created here
                // listens on that port.
                InetSocketAddress bindToAddress = new InetSocketAddress(addr, port);
                addEndpoint(new CoapEndpoint(bindToAddress));
            }
        }
    }

    @PreDestroy
    public void shutdownServer() {
        // Releases the endpoints when Spring destroys the bean.
        stop();
    }

    /**
     * The single resource registered on the server; its name is the first Uri-Path segment clients
     * must use, and each CoAP method is overridden to forward to the proxy service.
     */
    private class M2MResource extends CoapResource {

        /**
         * Marks the resource visible and observable, sends observe notifications as confirmable
         * messages, and advertises a size estimate of 1280 in its link attributes.
         */
        public M2MResource(String name) {
            super(name);
            // set resource identifier
            getAttributes().setTitle("HPE_IoT");

            setVisible(true);
            setObservable(true);
            getAttributes().setObservable();
            setObserveType(CoAP.Type.CON);
            getAttributes().setMaximumSizeEstimate(1280);

        }

        /*
         * (non-Javadoc)
         *
         * @see org.eclipse.californium.core.CoapResource#handleGET(org.eclipse.californium.core.server.resources.CoapExchange)
         */
        @Override
        public void handleGET(CoapExchange exchange) {

            // Declared before the try so the catch block can log the target path, which stays null
            // if the failure happens before the path is read.
            String tofield = null;
            OptionSet opSet = exchange.advanced().getRequest().getOptions();

            try {
                // Requests with no Content-Format option pass; one carrying any format other than
                // 10001 is refused with 4.15 and never reaches the service. The same check opens
                // every handler here.
                if (opSet.hasContentFormat() && opSet.getContentFormat() != 10001) {
                    logger.error(String.format("GET couldn't be handled correctly for coap resource %s", tofield));
                    exchange.respond(CoAP.ResponseCode.UNSUPPORTED_CONTENT_FORMAT, "Content Format not supported".getBytes());
                    return;
                }

                // Parses the query and the options first; a malformed value throws here and ends
                // in the 5.00 reply below.
                CoapRequestOptionSet coapRequestOptionSet = getOptionValues(opSet);

                logger.debug(String.format("RequestId [%s]  :: Request Recieved ", coapRequestOptionSet.getRequestId()));

                // Getting the coap URI and converting into OneM2M URL Notation
                tofield = exchange.advanced().getRequest().getOptions().getUriPathString();
                // getUriPathString joins the Uri-Path segments with "/", so a request to base/dev1
                // yields "base/dev1" before ProxyUtil reformats it into the target address.
                tofield = ProxyUtil.getFormattedURL(tofield);

                RequestObjectParams requestParams = formRequestObjectParams(coapRequestOptionSet);
                RequestObjectHeader header = formRequestObjectHeader(coapRequestOptionSet);
                RequestObjectFilter filter = formRequestObjectFilter(coapRequestOptionSet);

                RequestObject request = new RequestObject();
                // The operation is sent as the enum's position, so reordering OneM2MOperationType
                // constants changes the number every handler sends.
                request.setOperation(OneM2MOperationType.RETRIEVE.ordinal());
                request.setTo(tofield);
                request.setFrom(ProxyUtil.getFormattedURL(coapRequestOptionSet.getFrom()));
                request.setRequestId(coapRequestOptionSet.getRequestId());
                request.setHeader(header);
                request.setParams(requestParams);
                request.setFilter(filter);

                // Any exception thrown by the service, or a null response dereferenced below,
                // falls into the catch and is answered with 5.00.
                ResponseObject response = proxyHttpService.processRequest(request);

                logger.debug(String.format("RequestId [%s]  :: Response Recieved :: [%s]", coapRequestOptionSet.getRequestId(), response.toString()));

                // Creating the response
                Response res = null;

                // An "accepted" status is sent as the generic unknown success code, and any other
                // status goes through OneM2MResponseMapper to a CoAP code.
                if (response.getResponseStatusCode().intValue() == ResponseCode.accepted.getNumVal()) {
                    res = new Response(CoAP.ResponseCode._UNKNOWN_SUCCESS_CODE);
                } else {
                    res = new Response(CoAP.ResponseCode.valueOf(OneM2MResponseMapper.ResponseCodeMapping.returnCoapResponseCode(response.getResponseStatusCode())));
                }
                res.setPayload(response.getContent() != null ? response.getContent() : null);
                res.setConfirmable(false);
                res.getOptions().setContentFormat(10001);

                // Echoes the request id in option 257, keeping only the second "/"-separated part
                // when there is one: "abc/123" is sent as "123", "a/b/c" as "b", and "abc"
                // unchanged.
                res.getOptions().addOption(new Option(257, response.getRequestId().split("/").length > 1 ? response.getRequestId().split("/")[1]
                        : response.getRequestId()));
                // Option 265 carries the service status code as an integer, so clients can read it
                // even though the CoAP code was mapped from it.
                res.getOptions().addOption(new Option(265, response.getResponseStatusCode().intValue()));

                logger.debug(String.format("RequestId [%s]  :: Sending Response", coapRequestOptionSet.getRequestId()));
                logger.debug(Utils.prettyPrint(res));
                // Sending response
                exchange.respond(res);

            } catch (Exception e) {
                // Any failure after the content-format check, including parse errors from
                // getOptionValues, yields 5.00 with a short text body.
                logger.error(String.format("GET couldn't be handled correctly for coap resource %s", tofield), e);
                exchange.respond(CoAP.ResponseCode.INTERNAL_SERVER_ERROR, "Error Encountered..".getBytes());
            }
        }

        /**
         * Handles POST, choosing between create and notify from option 267 and forwarding the
         * request body as text.
         */
        @Override
        public void handlePOST(CoapExchange exchange) {
            String tofield = null;
            try {

                // Reads the same options as exchange.advanced().getRequest().getOptions() does in
                // handleGET.
                OptionSet opSet = exchange.getRequestOptions();
                if (opSet.hasContentFormat() && opSet.getContentFormat() != 10001) {
                    logger.error(String.format("GET couldn't be handled correctly for coap resource %s", tofield));
                    exchange.respond(CoAP.ResponseCode.UNSUPPORTED_CONTENT_FORMAT, "Content Format not supported".getBytes());
                    return;
                }

                // Getting resource
                tofield = exchange.advanced().getRequest().getOptions().getUriPathString();
                // The target is formed the same way as in handleGET.
                tofield = ProxyUtil.getFormattedURL(tofield);

                // The payload is read as a string and passed through unchanged as the request
                // body.
                String payload = exchange.getRequestText();

                CoapRequestOptionSet coapRequestOptionSet = getOptionValues(opSet);

                logger.debug(String.format("RequestId [%s]  :: Request Recieved ", coapRequestOptionSet.getRequestId()));

                RequestObjectParams requestParams = formRequestObjectParams(coapRequestOptionSet);
                RequestObjectHeader header = formRequestObjectHeader(coapRequestOptionSet);
                RequestObjectFilter filter = formRequestObjectFilter(coapRequestOptionSet);

                // The guard avoids building the long message and calling toString on params and
                // header when debug logging is off.
                if (logger.isDebugEnabled()) {
                    logger.debug(String.format(
                            "RequestId [%s], OPERATION[%s], To[%s], From[%s], Content [%s], Query Params [%s], Header Params[%s] :: Request Received ",
                            coapRequestOptionSet.getRequestId(), "POST", tofield, coapRequestOptionSet.getFrom(), payload, requestParams.toString(), header.toString()));
                }

                RequestObject request = new RequestObject();
                // Only option 267 fills the option set's resource type; a "ty" query alone does
                // not, so a POST without option 267 is sent as NOTIFY even if its query names a
                // type.
                if (coapRequestOptionSet.getResourceType() == null) {
                    request.setOperation(OneM2MOperationType.NOTIFY.ordinal());
                } else {
                    request.setOperation(OneM2MOperationType.CREATE.ordinal());
                }
                request.setTo(tofield);
                request.setFrom(ProxyUtil.getFormattedURL(coapRequestOptionSet.getFrom()));
                request.setRequestId(coapRequestOptionSet.getRequestId());
                request.setHeader(header);
                request.setParams(requestParams);
                request.setFilter(filter);
                request.setBody(payload);

                // The POST response is built as in handleGET, with the added Location-Path step
                // below.
                ResponseObject response = proxyHttpService.processRequest(request);
                logger.debug(String.format("RequestId [%s]  :: Response Recieved :: [%s]", coapRequestOptionSet.getRequestId(), response.toString()));

                // Creating the response
                Response res = null;

                if (response.getResponseStatusCode().intValue() == ResponseCode.accepted.getNumVal()) {
                    res = new Response(CoAP.ResponseCode._UNKNOWN_SUCCESS_CODE);
                } else {
                    res = new Response(CoAP.ResponseCode.valueOf(OneM2MResponseMapper.ResponseCodeMapping.returnCoapResponseCode(response.getResponseStatusCode())));
                }

                res.setPayload(response.getContent() != null ? response.getContent() : null);
                res.setConfirmable(false);
                res.getOptions().addOption(new Option(257, response.getRequestId().split("/").length > 1 ? response.getRequestId().split("/")[1]
                        : response.getRequestId()));
                res.getOptions().addOption(new Option(265, response.getResponseStatusCode().intValue()));
                res.getOptions().setContentFormat(MediaTypeRegistry.APPLICATION_JSON);

                // sending location
                res.getOptions().setContentFormat(10001);
                // Returns null unless the status equals "created" and the body holds a non-empty
                // "ri" value.
                String locationPath = getContentLocationURI(response);
                // A Location-Path is added only when getContentLocationURI found an "ri", which
                // requires status 2001.
                if(locationPath !=null){
                	// setLocationPath splits the value on "/" into separate Location-Path options,
                	// so "x/y" is sent as two options.
                	res.getOptions().setLocationPath(locationPath);
                }

                logger.debug(String.format("RequestId [%s]  :: Sending Response", coapRequestOptionSet.getRequestId()));
                logger.debug(Utils.prettyPrint(res));
                // Sending response
                exchange.respond(res);

            } catch (Exception e) {
                // Failures reply with 5.00, the same as in the other handlers.
                logger.error(String.format("POST couldn't be handled correctly for coap resource %s", tofield), e);
                exchange.respond(CoAP.ResponseCode.INTERNAL_SERVER_ERROR, "Error Encountered..".getBytes());
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see org.eclipse.californium.core.CoapResource#handlePUT(org.eclipse.californium.core.server.resources.CoapExchange)
         */
        @Override
        public void handlePUT(CoapExchange exchange) {
            // Handles PUT as an UPDATE and forwards the payload like POST; the reply has the same
            // shape as GET's.
            String tofield = null;
            try {

                OptionSet opSet = exchange.getRequestOptions();
                if (opSet.hasContentFormat() && opSet.getContentFormat() != 10001) {
                    logger.error(String.format("GET couldn't be handled correctly for coap resource %s", tofield));
                    exchange.respond(CoAP.ResponseCode.UNSUPPORTED_CONTENT_FORMAT, "Content Format not supported".getBytes());
                    return;
                }

                // Getting resource
                tofield = exchange.advanced().getRequest().getOptions().getUriPathString();
                tofield = ProxyUtil.getFormattedURL(tofield);

                // Options are parsed after the path is read; the order does not matter because the
                // two steps share no state.
                CoapRequestOptionSet coapRequestOptionSet = getOptionValues(opSet);

                String payload = exchange.getRequestText();

                logger.debug(String.format("RequestId [%s]  :: Request Recieved ", coapRequestOptionSet.getRequestId()));

                RequestObjectParams requestParams = formRequestObjectParams(coapRequestOptionSet);
                RequestObjectHeader header = formRequestObjectHeader(coapRequestOptionSet);
                RequestObjectFilter filter = formRequestObjectFilter(coapRequestOptionSet);

                if (logger.isDebugEnabled()) {
                    logger.debug(String.format(
                            "RequestId [%s], OPERATION[%s], To[%s], From[%s], Filter [%s], Query Params [%s], Header Params[%s] , Body [%s]:: Request Received ",
                            coapRequestOptionSet.getRequestId(), "POST", tofield, coapRequestOptionSet.getFrom(), filter.toString(), requestParams.toString(), header.toString(), payload));
                }

                RequestObject request = new RequestObject();
                // PUT always maps to UPDATE, whatever resource type or query is present.
                request.setOperation(OneM2MOperationType.UPDATE.ordinal());
                request.setTo(tofield);
                request.setFrom(ProxyUtil.getFormattedURL(coapRequestOptionSet.getFrom()));
                request.setRequestId(coapRequestOptionSet.getRequestId());
                request.setHeader(header);
                request.setParams(requestParams);
                request.setFilter(filter);
                request.setBody(payload);

                // The PUT reply gets the same status mapping, format 10001 and options 257 and 265
                // as GET.
                ResponseObject response = proxyHttpService.processRequest(request);
                // Creating the response
                Response res = null;

                if (response.getResponseStatusCode().intValue() == ResponseCode.accepted.getNumVal()) {
                    res = new Response(CoAP.ResponseCode._UNKNOWN_SUCCESS_CODE);
                } else {
                    res = new Response(CoAP.ResponseCode.valueOf(OneM2MResponseMapper.ResponseCodeMapping.returnCoapResponseCode(response.getResponseStatusCode())));
                }
                res.setPayload(response.getContent() != null ? response.getContent() : null);
                res.setConfirmable(false);
                res.getOptions().setContentFormat(10001);
                res.getOptions().addOption(new Option(257, response.getRequestId().split("/").length > 1 ? response.getRequestId().split("/")[1]
                        : response.getRequestId()));
                res.getOptions().addOption(new Option(265, response.getResponseStatusCode().intValue()));
                logger.debug(String.format("RequestId [%s]  :: Sending Response", coapRequestOptionSet.getRequestId()));
                logger.debug(Utils.prettyPrint(res));
                // Sending response
                exchange.respond(res);

            } catch (Exception e) {
                // Any failure here yields 5.00.
                logger.error(String.format("PUT couldn't be handled correctly for coap resource %s", tofield), e);
                exchange.respond(CoAP.ResponseCode.INTERNAL_SERVER_ERROR, "Error Encountered..".getBytes());
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see org.eclipse.californium.core.CoapResource#handleDELETE(org.eclipse.californium.core.server.resources.CoapExchange)
         */
        @Override
        public void handleDELETE(CoapExchange exchange) {
            // Handles DELETE with no body sent to the service; the reply carries status and
            // options 257 and 265 but no payload or content format.
            String tofield = null;
            try {

                OptionSet opSet = exchange.getRequestOptions();
                if (opSet.hasContentFormat() && opSet.getContentFormat() != 10001) {
                    logger.error(String.format("GET couldn't be handled correctly for coap resource %s", tofield));
                    exchange.respond(CoAP.ResponseCode.UNSUPPORTED_CONTENT_FORMAT, "Content Format not supported".getBytes());
                    return;
                }

                // Getting resource
                tofield = exchange.advanced().getRequest().getOptions().getUriPathString();
                tofield = ProxyUtil.getFormattedURL(tofield);

                CoapRequestOptionSet coapRequestOptionSet = getOptionValues(opSet);

                logger.debug(String.format("RequestId [%s]  :: Request Recieved ", coapRequestOptionSet.getRequestId()));

                RequestObjectParams requestParams = formRequestObjectParams(coapRequestOptionSet);
                RequestObjectHeader header = formRequestObjectHeader(coapRequestOptionSet);
                RequestObjectFilter filter = formRequestObjectFilter(coapRequestOptionSet);

                if (logger.isDebugEnabled()) {
                    logger.debug(String.format("RequestId [%s], OPERATION[%s], To[%s], From[%s], Filter [%s], Query Params [%s], Header Params[%s] :: Request Received ",
                            coapRequestOptionSet.getRequestId(), "POST", tofield, coapRequestOptionSet.getFrom(), filter.toString(), requestParams.toString(), header.toString()));
                }

                RequestObject request = new RequestObject();
                // DELETE always maps to the DELETE operation, using only the target, the
                // originator and the parsed options.
                request.setOperation(OneM2MOperationType.DELETE.ordinal());
                request.setTo(tofield);
                request.setFrom(ProxyUtil.getFormattedURL(coapRequestOptionSet.getFrom()));
                request.setRequestId(coapRequestOptionSet.getRequestId());
                request.setHeader(header);
                request.setParams(requestParams);
                request.setFilter(filter);
                ResponseObject response = proxyHttpService.processRequest(request);
                logger.debug(String.format("RequestId [%s]  :: Response Recieved :: [%s]", coapRequestOptionSet.getRequestId(), response.toString()));
                // Creating the response
                Response res = null;

                // Same mapping as the other handlers: "accepted" becomes the unknown success code
                // and any other status is mapped.
                if (response.getResponseStatusCode().intValue() == ResponseCode.accepted.getNumVal()) {
                    res = new Response(CoAP.ResponseCode._UNKNOWN_SUCCESS_CODE);
                } else {
                    res = new Response(CoAP.ResponseCode.valueOf(OneM2MResponseMapper.ResponseCodeMapping.returnCoapResponseCode(response.getResponseStatusCode())));
                }
                // Unlike the other handlers, no payload or Content-Format is set on this reply.
                res.setConfirmable(false);
                res.getOptions().addOption(new Option(257, response.getRequestId().split("/").length > 1 ? response.getRequestId().split("/")[1]
                        : response.getRequestId()));
                res.getOptions().addOption(new Option(265, response.getResponseStatusCode().intValue()));
                logger.debug(String.format("RequestId [%s]  :: Sending Response", coapRequestOptionSet.getRequestId()));
                logger.debug(Utils.prettyPrint(res));
                // Sending response
                exchange.respond(res);

            } catch (Exception e) {
                // Any failure here yields 5.00.
                logger.error(String.format("DELETE couldn't be handled correctly for coap resource %s", tofield), e);
                exchange.respond(CoAP.ResponseCode.INTERNAL_SERVER_ERROR, "Error Encountered..".getBytes());
            }
        }

        /**
         * Builds the option set in two passes: the Uri-Query strings are parsed first into a
         * CoapRequestUriQuery, then each option is read by its number. Option 267 therefore
         * overrides a "ty" query value.
         */
        private CoapRequestOptionSet getOptionValues(OptionSet opSet) {
            // get Uri Query values
            CoapRequestOptionSet coapRequestOptionSetObj = new CoapRequestOptionSet();
            List<String> uriQueries = opSet.getUriQuery();
            CoapRequestUriQuery coapRequestUriQueryObj = getUriQueriesValue(uriQueries);
            // Stores the raw joined path in the query object beside the parsed query values.
            coapRequestUriQueryObj.setFullPath(opSet.getUriPathString());
            coapRequestOptionSetObj.setCoapRequestUriQuery(coapRequestUriQueryObj);
            // The list is sorted by option number. If an option repeats, each copy is applied in
            // turn, so the last one wins.
            List<Option> optionList = opSet.asSortedList();
            for (Option op : optionList) {
                // Numbers with no case, such as 265, are ignored. A missing option leaves its
                // field null; a request without 257 has a null request id.
                switch (op.getNumber()) {
                case 256:
                    coapRequestOptionSetObj.setFrom(op.getStringValue());
                    break;

                case 257:
                    coapRequestOptionSetObj.setRequestId(op.getStringValue());
                    break;

                case 258:
                    coapRequestOptionSetObj.setName(op.getStringValue());
                    break;

                case 259:
                    coapRequestOptionSetObj.setOriginatingTime(op.getStringValue());
                    break;

                case 260:
                    coapRequestOptionSetObj.setRequestExpirationTime(op.getStringValue());
                    break;

                case 261:
                    coapRequestOptionSetObj.setResultExpirationTime(op.getStringValue());
                    break;

                case 262:
                    coapRequestOptionSetObj.setOperationExecutionTime(op.getStringValue());
                    break;

                case 263:
                    coapRequestOptionSetObj.setNotificatonUri(op.getStringValue());
                    break;

                case 264:
                    // The event category arrives as text and is parsed; a non-numeric value throws
                    // NumberFormatException, which the calling handler turns into 5.00.
                    coapRequestOptionSetObj.setEventCategory(Integer.valueOf(op.getStringValue()));
                    break;

                case 266:
                    coapRequestOptionSetObj.setGroupId(op.getStringValue());
                    break;

                case 267:
                    // Written to both objects so the params and the filter, which read from the
                    // query object, see the option value instead of any "ty" query.
                    coapRequestUriQueryObj.setResourceType(op.getIntegerValue());
                    coapRequestOptionSetObj.setResourceType(op.getIntegerValue());
                    break;

                }
            }

            return coapRequestOptionSetObj;
        }

        /**
         * Parses "key=value" query strings into typed fields. Unknown keys are skipped; numeric
         * keys are parsed with Integer.parseInt; "da" is true only for the text "true", ignoring
         * case.
         */
        private CoapRequestUriQuery getUriQueriesValue(List<String> uriQueries) {
            CoapRequestUriQuery coapRequestUriQueryObj = new CoapRequestUriQuery();

            if (!uriQueries.isEmpty()) {
                for (String uriQuery : uriQueries) {
                    // String.split drops trailing empty parts, so "ty=" gives ["ty"] and query[1]
                    // throws, ending in 5.00. "rc=7" gives ["rc","7"], and the value kept is what
                    // lies between the first and any second "=".
                    String[] query = uriQuery.split("=");

                    // An empty query string or one starting with "=" gives an empty key, which
                    // matches no case and is skipped.
                    switch (query[0]) {
                    case "ty":
                        coapRequestUriQueryObj.setResourceType(Integer.parseInt(query[1]));
                        break;

                    case "rt":
                        coapRequestUriQueryObj.setResponseType(Integer.parseInt(query[1]));
                        break;

                    case "rp":
                        coapRequestUriQueryObj.setResultPersistance(query[1]);
                        break;

                    case "rc":
                        coapRequestUriQueryObj.setResultContent(Integer.parseInt(query[1]));
                        break;

                    case "da":
                        coapRequestUriQueryObj.setDeliveryAggregation(Boolean.parseBoolean(query[1]));
                        break;

                    case "drt":
                        coapRequestUriQueryObj.setDiscoveryResultType(Integer.parseInt(query[1]));
                        break;

                    case "crb":
                        coapRequestUriQueryObj.setCreatedBefore(query[1]);
                        break;

                    case "cra":
                        coapRequestUriQueryObj.setCreatedAfter(query[1]);
                        break;

                    case "ms":
                        coapRequestUriQueryObj.setModifiedSince(query[1]);
                        break;

                    case "us":
                        coapRequestUriQueryObj.setUnmodifiedSince(query[1]);
                        break;

                    case "sts":
                        coapRequestUriQueryObj.setStateTagSmaller(Integer.parseInt(query[1]));
                        break;

                    case "stb":
                        coapRequestUriQueryObj.setStateTagBigger(Integer.parseInt(query[1]));
                        break;

                    case "exb":
                        coapRequestUriQueryObj.setExpireBefore(query[1]);
                        break;

                    case "exa":
                        coapRequestUriQueryObj.setExpireAfter(query[1]);
                        break;

                    case "cty":
                        coapRequestUriQueryObj.setContentType(query[1]);
                        break;

                    case "atr":
                        coapRequestUriQueryObj.setAttribute(query[1]);
                        break;

                    case "fu":
                        coapRequestUriQueryObj.setFilterUsage(Integer.parseInt(query[1]));
                        break;

                    case "lbl":
                        coapRequestUriQueryObj.setLabels(query[1]);
                        break;

                    case "lim":
                        coapRequestUriQueryObj.setLimit(Integer.parseInt(query[1]));
                        break;
                    }
                }
            }
            // If no "rt" query was given, the response type defaults to the blocking-request
            // value, so the params always carry a response type.
            if (coapRequestUriQueryObj.getResponseType() == null) {
                coapRequestUriQueryObj.setResponseType(IoTConstants.ResponseType.blockingRequest.getNumVal());
            }
            return coapRequestUriQueryObj;
        }

        /**
         * Only resource type, response type, result persistence, result content, delivery
         * aggregation and discovery result type are copied into the params.
         */
        private RequestObjectParams formRequestObjectParams(CoapRequestOptionSet coapRequestOptionSet) {
            RequestObjectParams params = new RequestObjectParams();
            // Reads from the query object, where option 267 has already replaced any "ty" value.
            CoapRequestUriQuery coapRequestUriQuery = coapRequestOptionSet.getCoapRequestUriQuery();
            params.setResourceType(coapRequestUriQuery.getResourceType());
            params.setResponseType(coapRequestUriQuery.getResponseType());
            params.setResultPersistance(coapRequestUriQuery.getResultPersistance());
            params.setResultContent(coapRequestUriQuery.getResultContent());
            params.setDeliveryAggregation(coapRequestUriQuery.getDeliveryAggregation());
            params.setDiscoveryResultType(coapRequestUriQuery.getDiscoveryResultType());
            return params;
        }

        /**
         * Copies the option-derived header fields, then turns the notification URI option into a
         * list.
         */
        private RequestObjectHeader formRequestObjectHeader(CoapRequestOptionSet coapRequestOptionSet) {
            RequestObjectHeader header = new RequestObjectHeader();
            header.setName(coapRequestOptionSet.getName());
            header.setOriginatingTimeStamp(coapRequestOptionSet.getOriginatingTime());
            header.setRequestExpirationTimestamp(coapRequestOptionSet.getRequestExpirationTime());
            header.setResultExpirationTimestamp(coapRequestOptionSet.getResultExpirationTime());
            header.setOperationExecutionTime(coapRequestOptionSet.getOperationExecutionTime());
            header.setEventCategory(coapRequestOptionSet.getEventCategory());
            header.setGroupId(coapRequestOptionSet.getGroupId());
            // An absent or empty option 263 is replaced by the literal "CoAP_Normal_ReqQ". This
            // writes back into the option set, so later readers see the default too.
            if (org.apache.commons.lang3.StringUtils.isEmpty(coapRequestOptionSet.getNotificatonUri())) {
                coapRequestOptionSet.setNotificatonUri("CoAP_Normal_ReqQ");
            }
            // The commons-lang3 split treats consecutive commas as one and ignores leading or
            // trailing commas, so "a,,b," becomes [a, b]. Arrays.asList gives a fixed-size list.
            String[] uriArray = org.apache.commons.lang3.StringUtils.split(coapRequestOptionSet.getNotificatonUri(), ",");
            List<String> uriList = Arrays.asList(uriArray);
            header.setNotificationUri(uriList);
            return header;
        }

        /**
         * Builds the filter from the parsed query values. Labels, content types and attributes are
         * turned from comma-separated text into collections only when present; otherwise those
         * fields are left unset.
         */
        private RequestObjectFilter formRequestObjectFilter(CoapRequestOptionSet coapRequestOptionSet) {
            RequestObjectFilter filter = new RequestObjectFilter();
            CoapRequestUriQuery coapRequestUriQuery = coapRequestOptionSet.getCoapRequestUriQuery();
            filter.setCreatedBefore(coapRequestUriQuery.getCreatedBefore());
            filter.setCreatedAfter(coapRequestUriQuery.getCreatedAfter());
            filter.setModifiedSince(coapRequestUriQuery.getModifiedSince());
            filter.setUnmodifiedSince(coapRequestUriQuery.getUnmodifiedSince());
            filter.setStateTagSmaller(coapRequestUriQuery.getStateTagSmaller());
            filter.setStateTagBigger(coapRequestUriQuery.getStateTagBigger());
            filter.setExpireBefore(coapRequestUriQuery.getExpireBefore());
            filter.setExpireAfter(coapRequestUriQuery.getExpireAfter());
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(coapRequestUriQuery.getLabels())) {
                // "lbl=x,y" becomes the label list [x, y]; empty entries are dropped by the split.
                String[] labelArray = org.apache.commons.lang3.StringUtils.split(coapRequestUriQuery.getLabels(), ",");
                List<String> labelList = Arrays.asList(labelArray);
                filter.setLabels(labelList);
            }
            if (null != coapRequestUriQuery.getResourceType()) {
                filter.setSizeAbove(coapRequestUriQuery.getSizeAbove());
            }
            filter.setSizeBelow(coapRequestUriQuery.getSizeBelow());
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(coapRequestUriQuery.getContentType())) {
                // Content types are split the same way as labels, so "a,b" becomes [a, b].
                String[] contentTypeArray = org.apache.commons.lang3.StringUtils.split(coapRequestUriQuery.getContentType(), ",");
                List<String> contentTypeList = Arrays.asList(contentTypeArray);
                filter.setContentType(contentTypeList);
            }
            // "atr=k1:v1,k2:v2" yields the map {k1=v1, k2=v2}. Entries without exactly two parts
            // after splitting on ":", such as "k3" or "a:b:c", are dropped, and a repeated key
            // keeps its last value.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(coapRequestUriQuery.getAttribute())) {
                HashMap<String, String> map = new HashMap<String, String>();
                String[] attributeArray = org.apache.commons.lang3.StringUtils.split(coapRequestUriQuery.getAttribute(), ",");
                List<String> attributeList = Arrays.asList(attributeArray);
                for (String attr : attributeList) {
                    String[] keyValuePair = org.apache.commons.lang3.StringUtils.split(attr, ":");
                    if (keyValuePair.length == 2) {
                        map.put(keyValuePair[0], keyValuePair[1]);
                    }

                }
                filter.setAttributes(map);
            }
            // Filter usage and limit are copied as parsed, and stay null when absent.
            filter.setFilterUsage(coapRequestUriQuery.getFilterUsage());
            filter.setLimit(coapRequestUriQuery.getLimit());
            return filter;
        }
    }
    
    /**
     * Finds the id of the resource the service created, for use as the POST reply's Location-Path.
     */
    private String getContentLocationURI (ResponseObject response) {
    	
    	String locationURI = null;
    	
        try {
        	// Any status other than "created" returns null without reading the body.
        	if(response.getResponseStatusCode().intValue() != ResponseCode.created.getNumVal()){
        		return locationURI;
        	}
        	
        	// The content must be a JSON object; null or non-JSON content throws, and the error is
        	// logged with null returned.
        	JsonReader jsonReader = Json.createReader(new StringReader(response.getContent()));
        	JsonObject contentJson = jsonReader.readObject();
        	jsonReader.close();
        	
        	Set<String> keySet = contentJson.keySet();
        	// Checks the top-level keys in the order keySet gives, expecting each value to be an
        	// object. For {"x":{"ri":"r1"}} the result is "r1".
        	for (String name : keySet) {
        		JsonObject content = contentJson.getJsonObject(name);
        		// getString throws when "ri" is missing or not a string, which ends the search and
        		// leaves any later keys unchecked.
        		String resourceLocation = content.getString("ri");
        		if(StringUtils.isNotEmpty(resourceLocation)){
        			locationURI = resourceLocation;
        			break;
        		}
        	}
        	
        } catch(Exception e){
        	// Exceptions are logged and swallowed, so the POST reply is still sent, only without a
        	// Location-Path.
        	logger.error("Error in setContentLocationHeader >>> "+e);
        }
        
        return locationURI;
    }
}
