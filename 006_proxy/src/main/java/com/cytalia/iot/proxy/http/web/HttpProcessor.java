/*
 * Exposes a POST endpoint under the configured application context that takes a request primitive
 * as text and answers with a response primitive rendered as XML. When isDc is true, the body is
 * parsed as XML by GenericObjectXMLConverter and passed to RequestResponseHandler.recieveRequest.
 * Otherwise ProxyUtil detects the oneM2M version from the body and builds the primitive, which
 * DeviceService handles as a notification request. The response is then rendered in that version's
 * XML form.
 */
package com.cytalia.iot.proxy.http.web;

import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.proxy.http.service.DeviceService;
import com.cytalia.iot.proxy.util.GenericObjectXMLConverter;
import com.cytalia.iot.proxy.util.ProxyUtil;
import com.cytalia.iot.proxy.util.RequestResponseHandler;
import com.cytalia.iot.proxy.util.ShortNameMapper;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/${davc.appl.context}/rest")
public class HttpProcessor {

    static final Logger log = Logger.getLogger(HttpProcessor.class);
    @Autowired
    private RequestResponseHandler requestResponseHandler;

    @Autowired
    private GenericObjectXMLConverter xmlConverter;

    @Autowired
    ShortNameMapper shortNameMapper;

    @Autowired
    @Lazy
    private DeviceService deviceService;

    @Value("${iot.proxy.isDc}")
    private Boolean isDc;

    @Autowired
    private ProxyUtil proxyUtil;

    @RequestMapping(value = "/postRequestPrimitive", method = RequestMethod.POST)
    public ResponseEntity<String> receiveRequestPrimitive(@RequestBody String body) {
        log.debug("Recieved the request :: " + body);
        String res = null;
        if (isDc) {
            RequestPrimitive requestPrimitive = xmlConverter.xmlToRequestPrimitive(body);
            ResponsePrimitive responsePrimitive = requestResponseHandler.recieveRequest(requestPrimitive);
            // The DC path has no version handling; the response is always rendered with the
            // current-version converter.
            res = xmlConverter.getResponsePrimitiveToXML(responsePrimitive);
        } else {
            String version = proxyUtil.getOneM2MVersion(body);
            RequestPrimitive requestPrimitive =
                    proxyUtil.getRequestPrimitiveObject(body, version);
            ResponsePrimitive responsePrimitive = deviceService.recieveNotificationRequest(requestPrimitive);
            // Only the exact string "1.10" keeps the current primitive type. Every other detected
            // version, including null, is rendered as a v1.0 primitive.
            if ("1.10".equals(version)) {
                if (null != responsePrimitive.getPrimitiveContent()) {
                    // Only the first content element is kept, as its text. An empty list throws
                    // IndexOutOfBoundsException.
                    String content = responsePrimitive.getPrimitiveContent().getAny().get(0).toString();
                    PrimitiveContent pcontent = new PrimitiveContent();
                    pcontent.getAny().add(content);
                    responsePrimitive.setPrimitiveContent(pcontent);
                }
                res = xmlConverter.getResponsePrimitiveToXML(responsePrimitive);
            } else {
                // The v1.0 copy carries only the seven header fields set below. Primitive content
                // is not copied, so a v1.0 caller gets status, identifiers and timestamps without
                // content.
                com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive responsePrimitive_1_0 = new com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive();
                responsePrimitive_1_0.setFrom(responsePrimitive.getFrom());
                responsePrimitive_1_0.setRequestIdentifier(responsePrimitive.getRequestIdentifier());
                responsePrimitive_1_0.setResponseStatusCode(responsePrimitive.getResponseStatusCode());
                responsePrimitive_1_0.setTo(responsePrimitive.getTo());
                responsePrimitive_1_0.setEventCategory(responsePrimitive.getEventCategory());
                responsePrimitive_1_0.setOriginatingTimestamp(responsePrimitive.getOriginatingTimestamp());
                responsePrimitive_1_0.setResultExpirationTimestamp(responsePrimitive.getResultExpirationTimestamp());
                res = xmlConverter.getResponsePrimitiveToXML_1_0(responsePrimitive_1_0);
            }
        }
        log.debug("Sending back the response :: " + res);
        // The HTTP status is 200 on every path; the oneM2M outcome travels only in the status code
        // inside the XML body.
        return new ResponseEntity<>(res, HttpStatus.OK);
    }
}
