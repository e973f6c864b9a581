/*
 * Loads a two-way name table from the classpath file oneM2MShortNames.txt at startup and rewrites
 * the content lists of request and response primitives. Each content helper builds a new list,
 * then clears the primitive's own list and refills it, so callers keep the same primitive and
 * PrimitiveContent objects. Most helpers turn javax.json objects into strings, or parse strings as
 * JSON and print them again. The renaming helpers walk a JSON object tree recursively and replace
 * each key found in the matching map, so they rely on init having filled both maps first.
 */
package com.cytalia.iot.proxy.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.common.ResponsePrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonValue;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 
 * Mapper class for ShortNames. This is to provide flexibility on supporting shortNames
 *
 */
@Service("shortNameMapper")
public class ShortNameMapper {

	static final Logger logger = org.apache.log4j.Logger
			.getLogger(ShortNameMapper.class);

	@Autowired
	private ResourceLoader resourceLoader;
	
	 /**
	  * One builder factory, created with no configuration, supplies every object and array builder
	  * used by the recursive helpers below.
	  */
	 private JsonBuilderFactory factory = Json.createBuilderFactory(null);

	/**
	 * A Mapping holding the ShortName to its actual name. 
	 */
	private Map<String, String> mapToActualNames = new HashMap<String, String>();

	/**
	 * A Mapping holding the ActualName to its shortName
	 */
	private Map<String, String> mapToShortNames = new HashMap<String, String>();


	/**
	 * Initialises shortName and its actual names
	 */
	@PostConstruct
	private void init() {
		// Runs once after injection. Only lines that split on "=" into exactly two parts are
		// stored: a line x=y maps x to y in mapToShortNames and y to x in mapToActualNames. A line
		// without "=", a line with two "=", and a line such as x= are skipped, because split drops
		// the trailing empty part. A repeated key keeps the value from its last line.
		try {
			logger.info("Start initialising all ShortNames");
			Resource resource = resourceLoader
					.getResource("classpath:oneM2MShortNames.txt");
			// getFile works only when the resource resolves to a file on disk. Otherwise the
			// IOException is caught below and logged, and the maps stay empty, so every key passes
			// through renaming unchanged.
			File file = resource.getFile();
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line = br.readLine();

			while (line != null) {
				String[] splittedname = line.split("=");
				if(splittedname.length == 2){
					mapToActualNames.put(splittedname[1], splittedname[0]);
					mapToShortNames.put(splittedname[0], splittedname[1]);
				}
				line = br.readLine();
			}
			br.close();
			logger.info("End initialising all ShortNames");
		} catch (IOException | NullPointerException e) {
			logger.error("Error in initialising all ShortNames", e);
		}

	}
	
	/**
	 * This methods parses each requestPrimitive content as a JSON object and stores it back as a string.
	 * 
	 * @param requestPrimitive
	 * @return RequestPrimitive
	 * 
	 */
	public RequestPrimitive mapRequestShortNamestoActual(RequestPrimitive requestPrimitive){
		
		
		// A null PrimitiveContent, or an empty or null content list, returns the primitive
		// untouched.
		PrimitiveContent primitiveContent = requestPrimitive.getPrimitiveContent();
		if(primitiveContent == null) {
			return requestPrimitive;
		}
		List<Object> contentList = primitiveContent.getAny();
		if(CollectionUtils.isEmpty(contentList)){
			return requestPrimitive;
		}
		List<Object> newContentList = new ArrayList<>();
		for(Object content : contentList){
			// Each element's toString must be the text of a JSON object. Array or invalid text
			// makes readObject throw, and that exception is not caught here. What is stored is the
			// object's string form, not the parsed object.
			JsonReader jsonReader = Json.createReader(new StringReader(content.toString()));
			JsonObject json = jsonReader.readObject();
			jsonReader.close();
			newContentList.add(json.toString());
			if (newContentList.get(newContentList.size() - 1) != null) {
				logger.debug("Converted Nested object is " + newContentList.get(newContentList.size() - 1).toString());
			}
		}
		// Clearing waits until every element is converted, so a failure part-way leaves the
		// original content in place.
		primitiveContent.getAny().clear();
		
		primitiveContent.getAny().addAll(newContentList);
		
		return requestPrimitive;
	}
	
	/**
	 * This methods stores each JSON object content of the responsePrimitive back as a string.
	 * 
	 * @param responsePrimitive
	 * @return ResponsePrimitive
	 * 
	 */
	public ResponsePrimitive mapResponseActualNamestoShort(ResponsePrimitive responsePrimitive){
		
		
		PrimitiveContent primitiveContent = responsePrimitive.getPrimitiveContent();
		if(primitiveContent == null) {
			return responsePrimitive;
		}
		List<Object> contentList = primitiveContent.getAny();
		if(CollectionUtils.isEmpty(contentList)){
			return responsePrimitive;
		}
		List<Object> newContentList = new ArrayList<>();
		for(Object content : contentList){
			// Every element must already be a javax.json JsonObject; any other type, including a
			// plain String, fails the cast with ClassCastException.
			JsonObject json = (JsonObject) content;
			newContentList.add(json.toString());
		}
		primitiveContent.getAny().clear();
		
		primitiveContent.getAny().addAll(newContentList);
		
		return responsePrimitive;
	}
	
	/**
	 * This methods stores requestPrimitive content back as strings. For DCs the content
	 * instance of the notification is extracted and unescaped.
	 * 
	 * @param requestPrimitive
	 * @return RequestPrimitive
	 * 
	 */
	public RequestPrimitive mapRequestActualNamestoShort(RequestPrimitive requestPrimitive,Boolean isDc){
		// isDc is unboxed at the branch below, so it must be non-null whenever the content list is
		// non-empty.
		PrimitiveContent primitiveContent = requestPrimitive.getPrimitiveContent();
		if(primitiveContent == null) {
			return requestPrimitive;
		}
		List<Object> contentList = primitiveContent.getAny();
		if(CollectionUtils.isEmpty(contentList)){
			return requestPrimitive;
		}
		List<Object> newContentList = new ArrayList<>();
		if (isDc) {
			// The DC path sets the operation code to one. It replaces the whole content list with
			// a single string taken from the first element, so any further elements are dropped.
			requestPrimitive.setOperation(BigInteger.ONE);
			JsonParser parser = new JsonParser();
			// The first element must be an IoTNotification whose notification event representation
			// prints as a JSON object. That object must hold a ContentInstance object with a
			// content member, and it is parsed here with Gson rather than javax.json.
			IoTNotification notifObj = (IoTNotification) requestPrimitive.getPrimitiveContent()
					.getAny().get(0);
			com.google.gson.JsonObject payload = (com.google.gson.JsonObject) parser.parse(
					notifObj.getNotificationEvent().getRepresentation().toString());
			com.google.gson.JsonObject contentString = payload.get("ContentInstance").getAsJsonObject();
			logger.debug("Content String is " + contentString);
			JsonElement contentInstance = contentString.get("content");
			// Gson prints a string element with its surrounding quotes and escapes, so the regex
			// strips one quote from each end and unescapeJson restores the text. For example, a
			// content string {"a":1} prints as "{\"a\":1}", is stripped to {\"a\":1} and becomes
			// {"a":1}.
			String obj = StringEscapeUtils.unescapeJson(contentInstance.toString().replaceAll("^\"|\"$", ""));
			newContentList.add(obj);


		} else {
			for(Object content : contentList){
			// Each element must be a javax.json JsonObject and is stored as its string form, the
			// same as in mapResponseActualNamestoShort.
			JsonObject json = (JsonObject) content;
			newContentList.add(json.toString());
		}
		}
		primitiveContent.getAny().clear();
		
		primitiveContent.getAny().addAll(newContentList);
		
		return requestPrimitive;
	}
	/**
	 * This methods parses each string content of the responsePrimitive as JSON and stores it back as a string.
	 * 
	 * @param responsePrimitive
	 * @return ResponsePrimitive
	 * 
	 */
	public ResponsePrimitive mapResponseShortNamestoActual(ResponsePrimitive responsePrimitive){

		PrimitiveContent primitiveContent = responsePrimitive.getPrimitiveContent();
		if(primitiveContent == null) {
			return responsePrimitive;
		}
		List<Object> contentList = primitiveContent.getAny();
		if(CollectionUtils.isEmpty(contentList)){
			return responsePrimitive;
		}
		List<Object> newContentList = new ArrayList<>();
		for(Object content : contentList){
			// Each element must be a String. It is parsed as an object or an array and printed
			// again, so the list ends up holding JSON text.
			JsonStructure jsonStruct = mapContentShortToActual((String) content);
			newContentList.add(jsonStruct.toString());
		}
		primitiveContent.getAny().clear();
		
		primitiveContent.getAny().addAll(newContentList);
		
		return responsePrimitive;
	}
	
	/**
	 * This methods parses the content as a JSON object, or otherwise as a JSON array
	 * whose elements are parsed the same way.
	 * 
	 * @param String content
	 * @return JsonStructure jsonStruct
	 * 
	 */
	public JsonStructure mapContentShortToActual(String content){
		
		// The first read tries a JSON object. When that throws JsonException (parsing failures are
		// a subclass of it), the same text is read again as an array.
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(content));
			JsonObject json = jsonReader.readObject();
			jsonReader.close();
			return json;
		} catch (JsonException exp) {
			JsonReader jsonArrayReader = Json.createReader(new StringReader(content));
			JsonArray arr = jsonArrayReader.readArray();
			jsonArrayReader.close();
			JsonArrayBuilder arrayBuilder = factory.createArrayBuilder();
			
			Iterator<JsonValue> it = arr.iterator();
			while (it.hasNext()) {
				JsonValue jv = it.next();
				// Each array element is printed and fed back through this method, so every element
				// must itself be an object or an array. A number, string, boolean or null element
				// fails both reads, and the exception from the array read propagates. For example,
				// [{"a":1},[{"b":2}]] is rebuilt element by element with the same structure.
				arrayBuilder.add(mapContentShortToActual(jv.toString()));
			}
			return arrayBuilder.build();
		}

	}
	
	
	/**
	 * This methods converts Json object shortNames to Actual Names
	 * 
	 * @param json
	 * 
	 */
	public JsonObject mapJsonToActualNames(JsonObject json){

		Set<String> keySet = json.keySet();
		JsonObjectBuilder objBuilder = factory.createObjectBuilder();
		
		for (String name : keySet) {
			// Keys absent from mapToActualNames keep their original name. With a line alpha=a in
			// the file, {"a":[{"a":1},2]} becomes {"alpha":[{"alpha":1},2]}.
			String actualName = mapToActualNames.get(name);
			actualName = (actualName == null) ? name : actualName;

			// Nested objects recurse. Within arrays only the direct object elements are renamed,
			// while nested arrays and scalars are copied as they are.
			if (json.get(name) instanceof JsonObject) {
				objBuilder.add(actualName, mapJsonToActualNames(json.getJsonObject(name)));
			} else if(json.get(name) instanceof JsonArray){
				JsonArrayBuilder arrayBuilder = factory.createArrayBuilder();
				JsonArray jsonArray = json.getJsonArray(name);
				for(int i = 0;i<jsonArray.size();i++){
					if(jsonArray.get(i) instanceof JsonObject){
						arrayBuilder.add(mapJsonToActualNames(jsonArray.getJsonObject(i)));
					}else{
						arrayBuilder.add(jsonArray.get(i));
					}
				}
				objBuilder.add(actualName,arrayBuilder.build());
			}
			else {
				// If two keys map to the same actual name, the builder keeps the value added last.
				objBuilder.add(actualName, json.get(name));
			}
			
		}

		return objBuilder.build();
	}
	
	/**
	 * This methods converts Json object to shortNames
	 * 
	 * @param json
	 * 
	 */
	private JsonObject mapJsonToShortNames(JsonObject json){

		Set<String> keySet = json.keySet();
		JsonObjectBuilder objBuilder = factory.createObjectBuilder();
		
		for (String name : keySet) {
			// This mirrors mapJsonToActualNames using mapToShortNames: with a line alpha=a, the
			// key alpha becomes a, and unknown keys are kept.
			String shortName = mapToShortNames.get(name);
			shortName = (shortName == null) ? name : shortName;

			if (json.get(name) instanceof JsonObject) {
				objBuilder.add(shortName, mapJsonToShortNames(json.getJsonObject(name)));
			} else if(json.get(name) instanceof JsonArray){
				JsonArrayBuilder arrayBuilder = factory.createArrayBuilder();
				JsonArray jsonArray = json.getJsonArray(name);
				for(int i = 0;i<jsonArray.size();i++){
					if(jsonArray.get(i) instanceof JsonObject){
						arrayBuilder.add(mapJsonToShortNames(jsonArray.getJsonObject(i)));
					}else{
						arrayBuilder.add(jsonArray.get(i));
					}
				}
				objBuilder.add(shortName,arrayBuilder.build());
			}
			else {
				objBuilder.add(shortName, json.get(name));
			}
			
		}

		return objBuilder.build();
	}
}
