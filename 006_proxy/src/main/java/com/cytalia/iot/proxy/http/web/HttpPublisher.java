/*
 * Posts a string message to a given URI through the injected RestTemplate and returns the reply
 * body as text. ProxyHttpServiceImpl uses it to push mapped JSON responses to http endpoints.
 */
package com.cytalia.iot.proxy.http.web;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class HttpPublisher {
	
	static final Logger log = Logger.getLogger(HttpPublisher.class);
	
	@Autowired
	RestTemplate restTemplate;
	
	public String sendMessage(String message, String uri) {
		// No headers are set, so the content type is left to RestTemplate's message converter for
		// String.
		HttpEntity<?> httpEntity = new HttpEntity<String>(message, null);
		ResponseEntity<String> res = restTemplate.exchange(uri, HttpMethod.POST, httpEntity, String.class);
		return res.getBody();

	}
	
}
