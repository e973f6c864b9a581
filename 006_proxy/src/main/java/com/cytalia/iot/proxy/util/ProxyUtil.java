/*
 * Converts oneM2M request and response primitives between the 1.0 model classes and the common
 * model classes, and turns a request URI into a resource path. The parsing entry points read the
 * oneM2M version attribute from the raw XML and pass the text to the injected XML converter. For
 * 1.0 documents they then copy the parsed object field by field into the common model.
 * getRequestPrimitive_1_0 goes the other way. Each mapping converts only the first element of the
 * content's any list, chosen by resource type or by instanceof. The injected converter is the only
 * instance state, so calls need no particular order.
 */
package com.cytalia.iot.proxy.util;

import com.cytalia.iot.m2m.v1_0.common.ActionStatus;
import com.cytalia.iot.m2m.v1_0.common.AnyArgType;
import com.cytalia.iot.m2m.common.DownloadArgsType;
import com.cytalia.iot.m2m.common.ExecInstance;
import com.cytalia.iot.m2m.common.MgmtCmd;
import com.cytalia.iot.m2m.common.Notification;
import com.cytalia.iot.m2m.common.PrimitiveContent;
import com.cytalia.iot.m2m.v1_0.common.RebootArgsType;
import com.cytalia.iot.m2m.common.RegularResource;
import com.cytalia.iot.m2m.common.RequestPrimitive;
import com.cytalia.iot.m2m.v1_0.common.ResetArgsType;
import com.cytalia.iot.m2m.common.ResponsePrimitive;
import com.cytalia.iot.m2m.common.ResponseTypeInfo;
import com.cytalia.iot.m2m.v1_0.common.SoftwareInstallArgsType;
import com.cytalia.iot.m2m.v1_0.common.SoftwareUninstallArgsType;
import com.cytalia.iot.m2m.v1_0.common.SoftwareUpdateArgsType;
import com.cytalia.iot.m2m.v1_0.common.UploadArgsType;
import com.cytalia.iot.m2m.v1_0.common.AreaNwkDeviceInfo;
import com.cytalia.iot.m2m.v1_0.common.AreaNwkInfo;
import com.cytalia.iot.m2m.v1_0.common.Battery;
import com.cytalia.iot.m2m.v1_0.common.ContentInstance;
import com.cytalia.iot.m2m.v1_0.common.DeviceCapability;
import com.cytalia.iot.m2m.v1_0.common.DeviceInfo;
import com.cytalia.iot.m2m.v1_0.common.EventLog;
import com.cytalia.iot.m2m.v1_0.common.ExecReqArgsListType;
import com.cytalia.iot.m2m.v1_0.common.Memory;
import com.cytalia.iot.m2m.v1_0.common.Reboot;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring bean, so the XML converter can be injected into it. getFormattedURL is static and works
 * without the bean.
 */
@Component
public class ProxyUtil {

	/**
	 * Examples: "/~/in-cse/app" becomes "/in-cse/app", "/_/x/y" becomes "//x/y", "/x/y" becomes
	 * "x/y", and "x/y" comes back unchanged. A null argument throws NullPointerException at the
	 * first startsWith.
	 */
	public static String getFormattedURL(String fullPath) {
		//Rewrites the request URI prefix to a resource path:
		//"/~/" becomes "/", "/_/" becomes "//", and a single leading "/" is removed

		String newPath = fullPath;

		// The two three-character prefixes are tested before the bare "/" case because both also
		// start with "/"; checked later, they would only lose their first slash. replaceFirst
		// treats its pattern as a regular expression, but these patterns contain no
		// metacharacters, so they match literally. Because startsWith has already confirmed the
		// prefix, the first match is the leading one.
		if (fullPath.startsWith("/~/")) {
			newPath = fullPath.replaceFirst("/~/", "/");
		} else if (fullPath.startsWith("/_/")) {
			newPath = fullPath.replaceFirst("/_/", "//");
		} else if(fullPath.startsWith("/")) {
			// Only the leading slash goes, so "/a/b" becomes "a/b" and the inner slashes stay.
			newPath = fullPath.replaceFirst("/", "");
		}

		return newPath;
	}

	/**
	 * Static and shared by every instance. The only logging call is for a failed DatatypeFactory
	 * setup in getRequestPrimitive_1_0.
	 */
	static final Logger logger = Logger.getLogger(ProxyUtil.class);

	/**
	 * Spring sets this after construction. On an instance created with new outside the container,
	 * any path that reaches the converter throws NullPointerException.
	 */
	@Autowired
	private GenericObjectXMLConverter xmlConverter;

	/**
	 * Parses request XML of either supported version into the common RequestPrimitive, reading the
	 * version from the text itself. "1.10" goes straight to the common-model parser. A missing or
	 * blank attribute is treated as 1.0 and mapped through getRequestPrimitive. Any other
	 * non-blank value returns null without parsing. Example: oneM2M="1.0" is non-blank and not
	 * equal to "1.10", so the result is null.
	 */
	public RequestPrimitive getRequestPrimitiveObject(
			String requestPrimitiveXml) {
		RequestPrimitive requestPrimitive = null;
		// The whole document is scanned with a regular expression before any XML parsing. The
		// first oneM2M attribute found decides which parser runs.
		String version = getOneM2MVersion(requestPrimitiveXml);
		// With one argument, isNoneBlank is true only for a non-null string that has a
		// non-whitespace character. So both a null from getOneM2MVersion and an attribute written
		// as oneM2M="" land in the 1.0 branch.
		if (StringUtils.isNoneBlank(version)) {
			// The comparison is exact, so "1.1" or "1.10.0" are not accepted here and leave the
			// result null.
			if ("1.10".equals(version)) {
				requestPrimitive = xmlConverter
						.xmlToRequestPrimitive(requestPrimitiveXml);
			}
		} else {
			// The 1.0 XML is first unmarshalled into the 1.0 model and then copied into a new
			// common object, because this method returns the common type.
			com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive_1_0 = xmlConverter
					.xmlToRequestPrimitive_1_0(requestPrimitiveXml);
			requestPrimitive = getRequestPrimitive(requestPrimitive_1_0);
		}
		return requestPrimitive;
	}
	/**
	 * Uses the same dispatch as the one-argument overload, but takes the caller's version string
	 * instead of reading it from the XML, so the text is not scanned. The string is compared
	 * exactly: "1.10" with a leading space, or "1.1", yields null, while a null or blank version
	 * selects the 1.0 mapping.
	 */
	public RequestPrimitive getRequestPrimitiveObject(
			String requestPrimitiveXml, String version) {
		RequestPrimitive requestPrimitive = null;
		if (StringUtils.isNoneBlank(version)) {
			if ("1.10".equals(version)) {
				requestPrimitive = xmlConverter
						.xmlToRequestPrimitive(requestPrimitiveXml);
			}
		} else {
			com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive_1_0 = xmlConverter
					.xmlToRequestPrimitive_1_0(requestPrimitiveXml);
			requestPrimitive = getRequestPrimitive(requestPrimitive_1_0);
		}
		return requestPrimitive;
	}

	/**
	 * Response counterpart of getRequestPrimitiveObject. "1.10" is parsed directly. A missing or
	 * blank version is parsed as 1.0 and converted with getResponsePrimitive. Any other version
	 * returns null.
	 */
	public ResponsePrimitive getResponsePrimitiveObject(
			String responsePrimitiveXml) {
		ResponsePrimitive responsePrimitive = null;
		// The version is read from the response text the same way as for requests.
		String version = getOneM2MVersion(responsePrimitiveXml);
		if (StringUtils.isNoneBlank(version)) {
			if("1.10".equals(version)){
				responsePrimitive = xmlConverter
						.xmlToResponsePrimitive(responsePrimitiveXml);
			}
		} else {
			com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive responsePrimitive_1_0 = xmlConverter
					.xmlToResponsePrimitive_1_0(responsePrimitiveXml);
			// getResponsePrimitive copies only the first content element and the header fields it
			// names into the common response.
			responsePrimitive = getResponsePrimitive(responsePrimitive_1_0);
		}

		return responsePrimitive;
	}

	/**
	 * Returns the trimmed value of the first oneM2M attribute found anywhere in the text, or null
	 * if there is none. Whitespace around "=" is allowed, and the capture stops lazily at the next
	 * double quote. So oneM2M = " 1.10 " yields "1.10" and oneM2M="" yields an empty string. This
	 * is a text search, not an XML parse: a match inside element text also counts, and
	 * single-quoted attributes are not recognised. A null argument throws NullPointerException
	 * from matcher.
	 */
	public String getOneM2MVersion(String requestOrResponsePrimitiveXml) {
		String version = null;
		Pattern pat = Pattern.compile("oneM2M\\s*=\\s*\"(.*?)\"");
		Matcher mat = pat.matcher(requestOrResponsePrimitiveXml);
		// find looks for the first occurrence anywhere in the string; matches would require the
		// whole document to fit the pattern.
		if(mat.find()){
			// Trimming removes whitespace inside the quotes, so the exact comparison with "1.10"
			// in the callers still succeeds for " 1.10 ".
			version = mat.group(1).trim();
		}
		return version;
	}

	/**
	 * Maps a parsed 1.0 request into the common model. Content is converted only when the 1.0
	 * request has content, a non-empty any list and a resource type. The first element is then
	 * handled as a content instance, an exec instance or a management object, according to that
	 * resource type. Header fields are copied one to one afterwards, whether or not content was
	 * present.
	 */
	private RequestPrimitive getRequestPrimitive(
			com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive_1_0) {
		RequestPrimitive requestPrimitive = new RequestPrimitive();
		// If content is present but its any list is empty or there is no resource type, an empty
		// PrimitiveContent is still attached at the end of this block. Callers then see non-null
		// content with nothing in it.
		if (null != requestPrimitive_1_0.getContent()) {
			PrimitiveContent primitiveContent = new PrimitiveContent();
			if (CollectionUtils.isNotEmpty(requestPrimitive_1_0.getContent()
					.getAny())
					&& null != requestPrimitive_1_0.getResourceType()) {
				// Only the first element is converted; further elements in the 1.0 list are not
				// carried over.
				Object obj = requestPrimitive_1_0.getContent()
						.getAny().get(0);
				// Resource type numbers are compared with the numeric values of
				// IoTConstants.ResourceType. getResourceType cannot be null at this point because
				// the enclosing test already checked it.
				if (IoTConstants.ResourceType.contentInstance.getNumVal() == requestPrimitive_1_0
						.getResourceType().intValue()) {
					// The cast assumes that the first element is a 1.0 ContentInstance whenever
					// the resource type says content instance. An element of any other class
					// throws ClassCastException here.
					ContentInstance contentInstance_1_0 = (ContentInstance) obj;
					com.cytalia.iot.m2m.common.ContentInstance contentInstance = new com.cytalia.iot.m2m.common.ContentInstance();
					// The content value and its metadata are copied as they stand, without
					// conversion between the models.
					contentInstance.setContent(contentInstance_1_0.getContent());
					contentInstance.setContentInfo(contentInstance_1_0
							.getContentInfo());
					contentInstance.setContentSize(contentInstance_1_0
							.getContentSize());
					contentInstance.setCreationTime(contentInstance_1_0
							.getCreationTime());
					contentInstance.setCreator(contentInstance_1_0.getCreator());
					contentInstance.setExpirationTime(contentInstance_1_0
							.getExpirationTime());
					contentInstance
							.setLastModifiedTime(contentInstance_1_0
									.getLastModifiedTime());
					contentInstance.setOntologyRef(contentInstance_1_0
							.getOntologyRef());
					contentInstance.setParentID(contentInstance_1_0
							.getParentID());
					contentInstance.setResourceID(contentInstance_1_0
							.getResourceID());
					// The 1.0 model calls the resource name "name" and the common model calls it
					// "resourceName". Every mapping in this class makes the same rename.
					contentInstance
							.setResourceName(contentInstance_1_0.getName());
					contentInstance.setResourceType(contentInstance_1_0
							.getResourceType());
					contentInstance.setStateTag(contentInstance_1_0
							.getStateTag());
					// List attributes are appended only when the source list has elements.
					// isNotEmpty also returns false for null, so a null 1.0 list is skipped
					// instead of failing on addAll.
					if (CollectionUtils.isNotEmpty(contentInstance_1_0
							.getAnnouncedAttribute())) {
						contentInstance
								.getAnnouncedAttribute()
								.addAll(contentInstance_1_0
										.getAnnouncedAttribute());
					}
					if (CollectionUtils.isNotEmpty(contentInstance_1_0
							.getAnnounceTo())) {
						contentInstance.getAnnounceTo().addAll(
								contentInstance_1_0.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(contentInstance_1_0.getLabels())){
						contentInstance.getLabels().addAll(contentInstance_1_0.getLabels());
					}
					// The converted instance becomes the only element of the new content, whatever
					// else the 1.0 list held.
					primitiveContent.getAny().add(contentInstance);
				} else if(IoTConstants.ResourceType.execInstance.getNumVal() == requestPrimitive_1_0
						.getResourceType().intValue()){
					// This cast also has no instanceof test, so the first element must be a 1.0
					// ExecInstance. getExecInstance fills the new common object in place,
					// including its request arguments.
					ExecInstance execInstance = new ExecInstance();
					com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0 = (com.cytalia.iot.m2m.v1_0.common.ExecInstance) obj;
					getExecInstance(execInstance, execInstance_1_0);
					primitiveContent.getAny().add(execInstance);
				} else if(IoTConstants.ResourceType.mgmtObj.getNumVal() == requestPrimitive_1_0
						.getResourceType().intValue()){
					// A management-object resource type covers several classes, so the concrete
					// class is picked with instanceof. An element that matches none of the eight
					// classes adds nothing, and the content stays empty.
					if(obj instanceof Memory){
						Memory memory_1_0 = (Memory) obj;
						com.cytalia.iot.m2m.common.Memory memory = new com.cytalia.iot.m2m.common.Memory();
						// getMemory takes the source first and the target second, the opposite
						// argument order to the other helpers.
						getMemory(memory_1_0, memory);
						primitiveContent.getAny().add(memory);
					} else if (obj instanceof Battery){
						com.cytalia.iot.m2m.common.Battery battery = new com.cytalia.iot.m2m.common.Battery();
						Battery battery_1_0 = (Battery) obj;
						getBattery(battery, battery_1_0);
						primitiveContent.getAny().add(battery);
					} else if(obj instanceof AreaNwkDeviceInfo){
						com.cytalia.iot.m2m.common.AreaNwkDeviceInfo areaNwkDeviceInfo = new com.cytalia.iot.m2m.common.AreaNwkDeviceInfo();
						AreaNwkDeviceInfo areaNwkDeviceInfo_1_0 = (AreaNwkDeviceInfo) obj;
						getAreaNwkDeviceInfo(areaNwkDeviceInfo, areaNwkDeviceInfo_1_0);
						primitiveContent.getAny().add(areaNwkDeviceInfo);
					} else if(obj instanceof AreaNwkInfo){
						com.cytalia.iot.m2m.common.AreaNwkInfo areaNwkInfo = new com.cytalia.iot.m2m.common.AreaNwkInfo();
						AreaNwkInfo areaNwkInfo_1_0 = (AreaNwkInfo) obj;
						getAreaNwkInfo(areaNwkInfo, areaNwkInfo_1_0);
						primitiveContent.getAny().add(areaNwkInfo);
					} else if(obj instanceof DeviceCapability){
						com.cytalia.iot.m2m.common.DeviceCapability deviceCapability_new = new com.cytalia.iot.m2m.common.DeviceCapability();
						DeviceCapability deviceCapability_1_0 = (DeviceCapability) obj;
						getDeviceCapability(deviceCapability_new, deviceCapability_1_0);
						primitiveContent.getAny().add(deviceCapability_new);
					} else if(obj instanceof DeviceInfo){
						com.cytalia.iot.m2m.common.DeviceInfo deviceInfo = new com.cytalia.iot.m2m.common.DeviceInfo();
						DeviceInfo deviceInfo_1_0 = (DeviceInfo) obj;
						getDeviceInfo(deviceInfo, deviceInfo_1_0);
						primitiveContent.getAny().add(deviceInfo);
					}  else if(obj instanceof EventLog){
						com.cytalia.iot.m2m.common.EventLog eventLog = new com.cytalia.iot.m2m.common.EventLog();
						EventLog eventLog_1_0 = (EventLog) obj;
						getEventLog(eventLog, eventLog_1_0);
						primitiveContent.getAny().add(eventLog);
					}else if(obj instanceof Reboot){
						com.cytalia.iot.m2m.common.Reboot reboot_new = new com.cytalia.iot.m2m.common.Reboot();
						Reboot reboot_1_0 = (Reboot) obj;
						getReboot(reboot_new, reboot_1_0);
						primitiveContent.getAny().add(reboot_new);
					}
				}
			}
			// Attached whenever the 1.0 content was non-null, even if nothing was added above.
			requestPrimitive.setPrimitiveContent(primitiveContent);
		}
		// The header fields below are copied whether or not any content was converted.
		requestPrimitive.setDeliveryAggregation(requestPrimitive_1_0
				.isDeliveryAggregation());
		requestPrimitive.setDiscoveryResultType(requestPrimitive_1_0
				.getDiscoveryResultType());
		requestPrimitive.setEventCategory(requestPrimitive_1_0
				.getEventCategory());
		requestPrimitive.setFrom(requestPrimitive_1_0.getFrom());
		requestPrimitive.setGroupRequestIdentifier(requestPrimitive_1_0
				.getGroupRequestIdentifier());
		requestPrimitive.setOperation(requestPrimitive_1_0.getOperation());
		requestPrimitive.setOperationExecutionTime(requestPrimitive_1_0
				.getOperationExecutionTime());
		requestPrimitive.setOriginatingTimestamp(requestPrimitive_1_0
				.getOriginatingTimestamp());
		requestPrimitive.setRequestExpirationTimestamp(requestPrimitive_1_0
				.getRequestExpirationTimestamp());
		requestPrimitive.setRequestIdentifier(requestPrimitive_1_0
				.getRequestIdentifier());
		// The resource type is copied as the same boxed number that chose the content branch
		// above.
		requestPrimitive.setResourceType(requestPrimitive_1_0.getResourceType());
		// The 1.0 model holds the response type as a bare value, while the common model wraps it
		// in ResponseTypeInfo. A wrapper is therefore always created, even when the 1.0 value is
		// null, and getRequestPrimitive_1_0 unwraps it again.
		ResponseTypeInfo responseTypeInfo = new ResponseTypeInfo();
		responseTypeInfo.setResponseTypeValue(requestPrimitive_1_0.getResponseType());
		requestPrimitive.setResponseType(responseTypeInfo);
		requestPrimitive.setResultContent(requestPrimitive_1_0
				.getResultContent());
		requestPrimitive
				.setResultExpirationTimestamp(requestPrimitive_1_0
						.getResultExpirationTimestamp());
		// In the 1.0 model the result persistence is a Duration, as the reverse mapping shows by
		// building it with DatatypeFactory.newDuration. The common model keeps its lexical string,
		// so a 30-second value becomes "PT30S". A null duration leaves the field unset instead of
		// failing on toString.
		if (null != requestPrimitive_1_0.getResultPersistence()) {
			requestPrimitive.setResultPersistence(requestPrimitive_1_0
					.getResultPersistence().toString());
		}
		requestPrimitive.setTo(requestPrimitive_1_0.getTo());
		return requestPrimitive;
	}

	/**
	 * Converts a common-model request into the 1.0 model. Content is converted only when it is
	 * present with a non-empty any list, and then only its first element. The resource type
	 * selects the branch for management commands, exec instances and management objects, while
	 * notifications are recognised by class. An element that fits no branch leaves the 1.0 content
	 * empty. The response type must be set, because it is unwrapped without a null check.
	 */
	public com.cytalia.iot.m2m.v1_0.common.RequestPrimitive getRequestPrimitive_1_0(
			RequestPrimitive requestPrimitive){
		com.cytalia.iot.m2m.v1_0.common.RequestPrimitive requestPrimitive1_0 = new com.cytalia.iot.m2m.v1_0.common.RequestPrimitive();
		// Unlike the 1.0-to-common direction, content with an empty any list is not converted at
		// all, so the 1.0 request gets no content set.
		if(null != requestPrimitive.getPrimitiveContent() && CollectionUtils.isNotEmpty(requestPrimitive.getPrimitiveContent().getAny())){
			com.cytalia.iot.m2m.v1_0.common.PrimitiveContent primitiveContent =
					new com.cytalia.iot.m2m.v1_0.common.PrimitiveContent();
			// The null test comes first so that intValue is never called on a missing resource
			// type. The same guard opens each resource-type branch below.
			if(null != requestPrimitive.getResourceType() &&
					IoTConstants.ResourceType.mgmtCmd.getNumVal() == requestPrimitive.getResourceType().intValue()){
				// The first element is cast to MgmtCmd without an instanceof test, so it must be a
				// common MgmtCmd whenever the resource type says management command.
				MgmtCmd mgmtCmd = (MgmtCmd) requestPrimitive.getPrimitiveContent().getAny().get(0);
				com.cytalia.iot.m2m.v1_0.common.MgmtCmd mgmtCmd_1_0 = new com.cytalia.iot.m2m.v1_0.common.MgmtCmd();
				mgmtCmd_1_0.setCmdType(mgmtCmd.getCmdType());
				mgmtCmd_1_0.setCreationTime(mgmtCmd.getCreationTime());
				mgmtCmd_1_0.setDescription(mgmtCmd.getDescription());
				mgmtCmd_1_0.setExecDelay(mgmtCmd.getExecDelay());
				mgmtCmd_1_0.setExecEnable(mgmtCmd.isExecEnable());
				mgmtCmd_1_0.setExecFrequency(mgmtCmd.getExecFrequency());
				mgmtCmd_1_0.setExecMode(mgmtCmd.getExecMode());
				mgmtCmd_1_0.setExecNumber(mgmtCmd.getExecNumber());
				// When exec request args are present, each of the seven groups is rebuilt element
				// by element as new 1.0 objects, down to each name/value argument. When they are
				// absent, the 1.0 field stays unset rather than empty.
				if(null != mgmtCmd.getExecReqArgs()){
					ExecReqArgsListType execReqArgsListType_1_0 = new ExecReqArgsListType();
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getReboot())){
						for(RebootArgsType rebootArgsType : mgmtCmd.getExecReqArgs().getReboot()){
							com.cytalia.iot.m2m.v1_0.common.RebootArgsType rebootArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.RebootArgsType();
							if(CollectionUtils.isNotEmpty(rebootArgsType.getAnyArg())){
								// Each name/value pair goes into a fresh 1.0 argument object and
								// is appended in source order.
								for(AnyArgType anyArgType : rebootArgsType.getAnyArg()){
									com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
									anyArgType_1_0.setName(anyArgType.getName());
									anyArgType_1_0.setValue(anyArgType.getValue());
									rebootArgsType_1_0.getAnyArg().add(anyArgType_1_0);
								}
							}
							// A reboot entry with no arguments is still appended as an empty 1.0
							// entry, so the number of entries matches the source.
							execReqArgsListType_1_0.getReboot().add(rebootArgsType_1_0);
						}
					}
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getReset())){
						for(ResetArgsType resetArgsType : mgmtCmd.getExecReqArgs().getReset()){
							com.cytalia.iot.m2m.v1_0.common.ResetArgsType resetArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.ResetArgsType();
							for(AnyArgType anyArgType : resetArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								resetArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getReset().add(resetArgsType_1_0);
						}
					}
					// The software-install fields are copied as they stand, credentials included;
					// none of them is checked or transformed.
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getSoftwareInstall())){
						for(SoftwareInstallArgsType softwareInstallArgsType : mgmtCmd.getExecReqArgs().getSoftwareInstall()){
							com.cytalia.iot.m2m.v1_0.common.SoftwareInstallArgsType softwareInstallArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.SoftwareInstallArgsType();
							softwareInstallArgsType_1_0.setExecutionEnvRef(softwareInstallArgsType.getExecutionEnvRef());
							softwareInstallArgsType_1_0.setPassword(softwareInstallArgsType.getPassword());
							softwareInstallArgsType_1_0.setURL(softwareInstallArgsType.getURL());
							softwareInstallArgsType_1_0.setUsername(softwareInstallArgsType.getUsername());
							softwareInstallArgsType_1_0.setUUID(softwareInstallArgsType.getUUID());
							for(AnyArgType anyArgType : softwareInstallArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								softwareInstallArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getSoftwareInstall().add(softwareInstallArgsType_1_0);
						}
					}
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getSoftwareUninstall())){
						for(SoftwareUninstallArgsType softwareUninstallArgsType : mgmtCmd.getExecReqArgs().getSoftwareUninstall()){
							com.cytalia.iot.m2m.v1_0.common.SoftwareUninstallArgsType softwareUninstallArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.SoftwareUninstallArgsType();
							softwareUninstallArgsType_1_0.setExecutionEnvRef(softwareUninstallArgsType.getExecutionEnvRef());
							softwareUninstallArgsType_1_0.setUUID(softwareUninstallArgsType.getUUID());
							// Uninstall entries carry a version but no URL or credentials, so only
							// these three scalar fields are mapped before the arguments.
							softwareUninstallArgsType_1_0.setVersion(softwareUninstallArgsType.getVersion());
							for(AnyArgType anyArgType : softwareUninstallArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								softwareUninstallArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getSoftwareUninstall().add(softwareUninstallArgsType_1_0);
						}
					}

					// Update entries combine the install fields with a version, so six scalar
					// fields are mapped before the arguments.
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getSoftwareUpdate())){
						for(SoftwareUpdateArgsType softwareUpdateArgsType : mgmtCmd.getExecReqArgs().getSoftwareUpdate()){
							com.cytalia.iot.m2m.v1_0.common.SoftwareUpdateArgsType softwareUpdateArgsType_1_0 =
									new com.cytalia.iot.m2m.v1_0.common.SoftwareUpdateArgsType();
							softwareUpdateArgsType_1_0.setExecutionEnvRef(softwareUpdateArgsType.getExecutionEnvRef());
							softwareUpdateArgsType_1_0.setPassword(softwareUpdateArgsType.getPassword());
							softwareUpdateArgsType_1_0.setURL(softwareUpdateArgsType.getURL());
							softwareUpdateArgsType_1_0.setUsername(softwareUpdateArgsType.getUsername());
							softwareUpdateArgsType_1_0.setUUID(softwareUpdateArgsType.getUUID());
							softwareUpdateArgsType_1_0.setVersion(softwareUpdateArgsType.getVersion());
							for(AnyArgType anyArgType : softwareUpdateArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								softwareUpdateArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getSoftwareUpdate().add(softwareUpdateArgsType_1_0);
						}
					}
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getUpload())){
						for(UploadArgsType uploadArgsType : mgmtCmd.getExecReqArgs().getUpload()){
							com.cytalia.iot.m2m.v1_0.common.UploadArgsType uploadArgsType_1_0 =
									new com.cytalia.iot.m2m.v1_0.common.UploadArgsType();
							uploadArgsType_1_0.setFileType(uploadArgsType.getFileType());
							uploadArgsType_1_0.setPassword(uploadArgsType.getPassword());
							uploadArgsType_1_0.setURL(uploadArgsType.getURL());
							uploadArgsType_1_0.setUsername(uploadArgsType.getUsername());
							for(AnyArgType anyArgType : uploadArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								uploadArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getUpload().add(uploadArgsType_1_0);
						}
					}
					// Download entries are the only group whose numeric fields change type between
					// the two models.
					if(CollectionUtils.isNotEmpty(mgmtCmd.getExecReqArgs().getDownload())){
						for(DownloadArgsType downloadArgsType : mgmtCmd.getExecReqArgs().getDownload()){
							com.cytalia.iot.m2m.v1_0.common.DownloadArgsType downloadArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.DownloadArgsType();
							downloadArgsType_1_0.setCompleteTime(downloadArgsType.getCompleteTime());
							// The common model holds the delay as a BigInteger and the 1.0 model
							// as an int. intValue keeps only the low 32 bits, so 30 stays 30 but
							// 4294967301 (2^32 + 5) becomes 5. A null delay leaves the 1.0 field
							// untouched.
							if(null != downloadArgsType.getDelaySeconds()){
								downloadArgsType_1_0.setDelaySeconds(downloadArgsType.getDelaySeconds().intValue());
							}
							// The 1.0 model keeps the file size as a decimal string, so a
							// BigInteger of 1048576 becomes "1048576". getExecInstance parses it
							// back with new BigInteger.
							if(null != downloadArgsType.getFilesize()){
								downloadArgsType_1_0.setFilesize(downloadArgsType.getFilesize().toString());
							}
							downloadArgsType_1_0.setFileType(downloadArgsType.getFileType());
							downloadArgsType_1_0.setPassword(downloadArgsType.getPassword());
							downloadArgsType_1_0.setStartTime(downloadArgsType.getStartTime());
							downloadArgsType_1_0.setSuccessURL(downloadArgsType.getSuccessURL());
							downloadArgsType_1_0.setTargetFile(downloadArgsType.getTargetFile());
							downloadArgsType_1_0.setURL(downloadArgsType.getURL());
							downloadArgsType_1_0.setUsername(downloadArgsType.getUsername());
							for(AnyArgType anyArgType: downloadArgsType.getAnyArg()){
								com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
								anyArgType_1_0.setName(anyArgType.getName());
								anyArgType_1_0.setValue(anyArgType.getValue());
								downloadArgsType_1_0.getAnyArg().add(anyArgType_1_0);
							}
							execReqArgsListType_1_0.getDownload().add(downloadArgsType_1_0);
						}
					}
					// The args object is attached even when every group was empty, so exec request
					// args that are present in the source stay present, possibly empty.
					mgmtCmd_1_0.setExecReqArgs(execReqArgsListType_1_0);
				}
				mgmtCmd_1_0.setExecTarget(mgmtCmd.getExecTarget());
				mgmtCmd_1_0.setExpirationTime(mgmtCmd.getExpirationTime());
				mgmtCmd_1_0.setLastModifiedTime(mgmtCmd.getLastModifiedTime());
				// The common resourceName is stored as the 1.0 name.
				mgmtCmd_1_0.setName(mgmtCmd.getResourceName());
				mgmtCmd_1_0.setParentID(mgmtCmd.getParentID());
				mgmtCmd_1_0.setResourceID(mgmtCmd.getResourceID());
				mgmtCmd_1_0.setResourceType(mgmtCmd.getResourceType());
				// Only ExecInstance children are carried over, each through getExecInstance_1_0.
				// Any other RegularResource in this list is left out of the 1.0 command.
				if(null != mgmtCmd.getExecInstanceOrSubscription() && CollectionUtils.isNotEmpty(mgmtCmd.getExecInstanceOrSubscription())){

					for(RegularResource regularResource : mgmtCmd.getExecInstanceOrSubscription()){
						if(regularResource instanceof ExecInstance){
							ExecInstance execInstance = (ExecInstance) regularResource;
							com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0 = new com.cytalia.iot.m2m.v1_0.common.ExecInstance();
							getExecInstance_1_0(execInstance, execInstance_1_0);
							mgmtCmd_1_0.getExecInstanceOrSubscription().add(execInstance_1_0);
						}
					}
				}
				// Access control policy IDs and labels are appended only when present. The 1.0
				// command gets no announce attributes from this branch.
				if(null != mgmtCmd.getAccessControlPolicyIDs() && CollectionUtils.isNotEmpty(mgmtCmd.getAccessControlPolicyIDs())){
					mgmtCmd_1_0.getAccessControlPolicyIDs().addAll(mgmtCmd.getAccessControlPolicyIDs());
				}
				if(CollectionUtils.isNotEmpty(mgmtCmd.getLabels())){
					mgmtCmd_1_0.getLabels().addAll(mgmtCmd.getLabels());
				}
				// The finished command becomes the only element of the 1.0 content.
				primitiveContent.getAny().add(mgmtCmd_1_0);
			}
			// Because a request has one resource type, at most one of the management-command,
			// exec-instance and management-object branches can run. Here the first element is
			// again cast without an instanceof test, so it must be a common ExecInstance.
			if(null != requestPrimitive.getResourceType() && IoTConstants.ResourceType.execInstance.getNumVal() == requestPrimitive.getResourceType().intValue()){
				ExecInstance execInstance = (ExecInstance) requestPrimitive.getPrimitiveContent().getAny().get(0);
				com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0 = new com.cytalia.iot.m2m.v1_0.common.ExecInstance();
				getExecInstance_1_0(execInstance, execInstance_1_0);
				primitiveContent.getAny().add(execInstance_1_0);
			}
			// Notifications are recognised by class, not by resource type, so this test runs for
			// every request with content. It is the one branch that needs no resource type.
			if(requestPrimitive.getPrimitiveContent().getAny().get(0) instanceof Notification){
				com.cytalia.iot.m2m.v1_0.common.Notification notification_1_0 = new com.cytalia.iot.m2m.v1_0.common.Notification();
				Notification notification = (Notification) requestPrimitive.getPrimitiveContent().getAny().get(0);
				notification_1_0.setNotificationForwardingURI(notification.getNotificationForwardingURI());
				notification_1_0.setSubscriptionReference(notification.getSubscriptionReference());
				// The verification and deletion flags are copied as they stand, together with the
				// forwarding URI, subscription reference and creator.
				notification_1_0.setVerificationRequest(notification.isVerificationRequest());
				notification_1_0.setCreator(notification.getCreator());
				notification_1_0.setSubscriptionDeletion(notification.isSubscriptionDeletion());
				// A missing notification event leaves the 1.0 event unset. Inside it, the event
				// type and the monitored operation are copied only when non-null, and the common
				// event type is stored as the 1.0 resource status.
				if(null != notification.getNotificationEvent()){
					com.cytalia.iot.m2m.v1_0.common.Notification.NotificationEvent notificationEvent_1_0 = new com.cytalia.iot.m2m.v1_0.common.Notification.NotificationEvent();
					if(null != notification.getNotificationEvent().getNotificationEventType()){
						notificationEvent_1_0.setResourceStatus(notification.getNotificationEvent().getNotificationEventType());
					}
					if(null != notification.getNotificationEvent().getOperationMonitor()){
						com.cytalia.iot.m2m.v1_0.common.Notification.NotificationEvent.OperationMonitor operationMonitor_1_0 = new com.cytalia.iot.m2m.v1_0.common.Notification.NotificationEvent.OperationMonitor();
						if(null != notification.getNotificationEvent().getOperationMonitor().getOperation()){
							operationMonitor_1_0.setOperation(notification.getNotificationEvent().getOperationMonitor().getOperation());
						}
						// The originator is copied even when the operation was null, so an
						// operation monitor with only an originator still reaches the 1.0 event.
						operationMonitor_1_0.setOriginator(notification.getNotificationEvent().getOperationMonitor().getOriginator());
						notificationEvent_1_0.setOperationMonitor(operationMonitor_1_0);
					}
					notificationEvent_1_0.setRepresentation(notification.getNotificationEvent().getRepresentation());
					notification_1_0.setNotificationEvent(notificationEvent_1_0);
				}
				primitiveContent.getAny().add(notification_1_0);
			}
			// Management objects are told apart by instanceof. Each branch copies the shared
			// resource attributes, the six common list attributes and then the type-specific
			// fields, mirroring the private helpers used for the opposite direction. An object
			// outside these eight classes adds nothing.
			if(null != requestPrimitive.getResourceType() && IoTConstants.ResourceType.mgmtObj.getNumVal() == requestPrimitive.getResourceType().intValue()){
				Object object = requestPrimitive.getPrimitiveContent().getAny().get(0);
				if(object instanceof com.cytalia.iot.m2m.common.Battery){
					com.cytalia.iot.m2m.common.Battery battery = (com.cytalia.iot.m2m.common.Battery) object;
					Battery battery_1_0 = new Battery();
					// For a battery, only the level and status are type-specific; the rest are the
					// shared resource fields.
					battery_1_0.setBatteryLevel(battery.getBatteryLevel());
					battery_1_0.setBatteryStatus(battery.getBatteryStatus());
					battery_1_0.setCreationTime(battery.getCreationTime());
					battery_1_0.setDescription(battery.getDescription());
					battery_1_0.setExpirationTime(battery.getExpirationTime());
					battery_1_0.setLastModifiedTime(battery.getLastModifiedTime());
					battery_1_0.setMgmtDefinition(battery.getMgmtDefinition());
					battery_1_0.setParentID(battery.getParentID());
					battery_1_0.setName(battery.getResourceName());
					battery_1_0.setResourceID(battery.getResourceID());
					battery_1_0.setResourceType(battery.getResourceType());
					if(CollectionUtils.isNotEmpty(battery.getAccessControlPolicyIDs())){
						battery_1_0.getAccessControlPolicyIDs().addAll(battery.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(battery.getAnnouncedAttribute())){
						battery_1_0.getAnnouncedAttribute().addAll(battery.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(battery.getAnnounceTo())){
						battery_1_0.getAnnounceTo().addAll(battery.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(battery.getLabels())){
						battery_1_0.getLabels().addAll(battery.getLabels());
					}
					if(CollectionUtils.isNotEmpty(battery.getObjectIDs())){
						battery_1_0.getObjectIDs().addAll(battery.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(battery.getObjectPaths())){
						battery_1_0.getObjectPaths().addAll(battery.getObjectPaths());
					}
					primitiveContent.getAny().add(battery_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.Memory){
					com.cytalia.iot.m2m.common.Memory memory = (com.cytalia.iot.m2m.common.Memory) object;
					Memory memory_1_0 = new Memory();

					memory_1_0.setCreationTime(memory.getCreationTime());
					memory_1_0.setDescription(memory.getDescription());
					memory_1_0.setExpirationTime(memory.getExpirationTime());
					memory_1_0.setLastModifiedTime(memory.getLastModifiedTime());
					memory_1_0.setMgmtDefinition(memory.getMgmtDefinition());
					memory_1_0.setParentID(memory.getParentID());
					memory_1_0.setName(memory.getResourceName());
					memory_1_0.setResourceID(memory.getResourceID());
					memory_1_0.setResourceType(memory.getResourceType());
					if(CollectionUtils.isNotEmpty(memory.getAccessControlPolicyIDs())){
						memory_1_0.getAccessControlPolicyIDs().addAll(memory.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(memory.getAnnouncedAttribute())){
						memory_1_0.getAnnouncedAttribute().addAll(memory.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(memory.getAnnounceTo())){
						memory_1_0.getAnnounceTo().addAll(memory.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(memory.getLabels())){
						memory_1_0.getLabels().addAll(memory.getLabels());
					}
					if(CollectionUtils.isNotEmpty(memory.getObjectIDs())){
						memory_1_0.getObjectIDs().addAll(memory.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(memory.getObjectPaths())){
						memory_1_0.getObjectPaths().addAll(memory.getObjectPaths());
					}
					// Available and total memory are copied after the shared attributes.
					memory_1_0.setMemAvailable(memory.getMemAvailable());
					memory_1_0.setMemTotal(memory.getMemTotal());
					primitiveContent.getAny().add(memory_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.DeviceCapability){

					com.cytalia.iot.m2m.v1_0.common.DeviceCapability deviceCapability_1_0 = new com.cytalia.iot.m2m.v1_0.common.DeviceCapability();
					com.cytalia.iot.m2m.common.DeviceCapability deviceCapability = (com.cytalia.iot.m2m.common.DeviceCapability) object;
					deviceCapability_1_0.setCreationTime(deviceCapability.getCreationTime());
					deviceCapability_1_0.setDescription(deviceCapability.getDescription());
					deviceCapability_1_0.setExpirationTime(deviceCapability.getExpirationTime());
					deviceCapability_1_0.setLastModifiedTime(deviceCapability.getLastModifiedTime());
					deviceCapability_1_0.setMgmtDefinition(deviceCapability.getMgmtDefinition());
					deviceCapability_1_0.setParentID(deviceCapability.getParentID());
					deviceCapability_1_0.setName(deviceCapability.getResourceName());
					deviceCapability_1_0.setResourceID(deviceCapability.getResourceID());
					deviceCapability_1_0.setResourceType(deviceCapability.getResourceType());
					if(CollectionUtils.isNotEmpty(deviceCapability.getAccessControlPolicyIDs())){
						deviceCapability_1_0.getAccessControlPolicyIDs().addAll(deviceCapability.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(deviceCapability.getAnnouncedAttribute())){
						deviceCapability_1_0.getAnnouncedAttribute().addAll(deviceCapability.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(deviceCapability.getAnnounceTo())){
						deviceCapability_1_0.getAnnounceTo().addAll(deviceCapability.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(deviceCapability.getLabels())){
						deviceCapability_1_0.getLabels().addAll(deviceCapability.getLabels());
					}
					if(CollectionUtils.isNotEmpty(deviceCapability.getObjectIDs())){
						deviceCapability_1_0.getObjectIDs().addAll(deviceCapability.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(deviceCapability.getObjectPaths())){
						deviceCapability_1_0.getObjectPaths().addAll(deviceCapability.getObjectPaths());
					}
					// The action status is rebuilt as a new 1.0 object rather than passed through;
					// a null status leaves the 1.0 field unset.
					if(null != deviceCapability.getCapabilityActionStatus()){
						ActionStatus actionStatus = deviceCapability.getCapabilityActionStatus();
						com.cytalia.iot.m2m.v1_0.common.ActionStatus actionStatus_1_0 = new com.cytalia.iot.m2m.v1_0.common.ActionStatus();
						actionStatus_1_0.setAction(actionStatus.getAction());
						actionStatus_1_0.setStatus(actionStatus.getStatus());
						deviceCapability_1_0.setCapabilityActionStatus(actionStatus_1_0);
					}
					// The attached, current-state, disable and enable flags are copied as they
					// stand.
					deviceCapability_1_0.setAttached(deviceCapability.isAttached());
					deviceCapability_1_0.setCapabilityName(deviceCapability.getCapabilityName());
					deviceCapability_1_0.setCurrentState(deviceCapability.isCurrentState());
					deviceCapability_1_0.setDisable(deviceCapability.isDisable());
					deviceCapability_1_0.setEnable(deviceCapability.isEnable());
					primitiveContent.getAny().add(deviceCapability_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.DeviceInfo){
					com.cytalia.iot.m2m.v1_0.common.DeviceInfo deviceInfo_1_0 = new com.cytalia.iot.m2m.v1_0.common.DeviceInfo();
					com.cytalia.iot.m2m.common.DeviceInfo deviceInfo = (com.cytalia.iot.m2m.common.DeviceInfo) object;
					deviceInfo_1_0.setCreationTime(deviceInfo.getCreationTime());
					deviceInfo_1_0.setDescription(deviceInfo.getDescription());
					deviceInfo_1_0.setExpirationTime(deviceInfo.getExpirationTime());
					deviceInfo_1_0.setLastModifiedTime(deviceInfo.getLastModifiedTime());
					deviceInfo_1_0.setMgmtDefinition(deviceInfo.getMgmtDefinition());
					deviceInfo_1_0.setParentID(deviceInfo.getParentID());
					deviceInfo_1_0.setName(deviceInfo.getResourceName());
					deviceInfo_1_0.setResourceID(deviceInfo.getResourceID());
					deviceInfo_1_0.setResourceType(deviceInfo.getResourceType());
					if(CollectionUtils.isNotEmpty(deviceInfo.getAccessControlPolicyIDs())){
						deviceInfo_1_0.getAccessControlPolicyIDs().addAll(deviceInfo.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(deviceInfo.getAnnouncedAttribute())){
						deviceInfo_1_0.getAnnouncedAttribute().addAll(deviceInfo.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(deviceInfo.getAnnounceTo())){
						deviceInfo_1_0.getAnnounceTo().addAll(deviceInfo.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(deviceInfo.getLabels())){
						deviceInfo_1_0.getLabels().addAll(deviceInfo.getLabels());
					}
					if(CollectionUtils.isNotEmpty(deviceInfo.getObjectIDs())){
						deviceInfo_1_0.getObjectIDs().addAll(deviceInfo.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(deviceInfo.getObjectPaths())){
						deviceInfo_1_0.getObjectPaths().addAll(deviceInfo.getObjectPaths());
					}
					// The device identity and the firmware, hardware and software version strings
					// are copied unchanged.
					deviceInfo_1_0.setDeviceLabel(deviceInfo.getDeviceLabel());
					deviceInfo_1_0.setDeviceType(deviceInfo.getDeviceType());
					deviceInfo_1_0.setFwVersion(deviceInfo.getFwVersion());
					deviceInfo_1_0.setHwVersion(deviceInfo.getHwVersion());
					deviceInfo_1_0.setManufacturer(deviceInfo.getManufacturer());
					deviceInfo_1_0.setModel(deviceInfo.getModel());
					deviceInfo_1_0.setSwVersion(deviceInfo.getSwVersion());
					primitiveContent.getAny().add(deviceInfo_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.EventLog){
					com.cytalia.iot.m2m.v1_0.common.EventLog eventLog_1_0 = new com.cytalia.iot.m2m.v1_0.common.EventLog();
					com.cytalia.iot.m2m.common.EventLog eventLog = (com.cytalia.iot.m2m.common.EventLog) object;
					eventLog_1_0.setCreationTime(eventLog.getCreationTime());
					eventLog_1_0.setDescription(eventLog.getDescription());
					eventLog_1_0.setExpirationTime(eventLog.getExpirationTime());
					eventLog_1_0.setLastModifiedTime(eventLog.getLastModifiedTime());
					eventLog_1_0.setMgmtDefinition(eventLog.getMgmtDefinition());
					eventLog_1_0.setParentID(eventLog.getParentID());
					eventLog_1_0.setName(eventLog.getResourceName());
					eventLog_1_0.setResourceID(eventLog.getResourceID());
					eventLog_1_0.setResourceType(eventLog.getResourceType());
					if(CollectionUtils.isNotEmpty(eventLog.getAccessControlPolicyIDs())){
						eventLog_1_0.getAccessControlPolicyIDs().addAll(eventLog.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(eventLog.getAnnouncedAttribute())){
						eventLog_1_0.getAnnouncedAttribute().addAll(eventLog.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(eventLog.getAnnounceTo())){
						eventLog_1_0.getAnnounceTo().addAll(eventLog.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(eventLog.getLabels())){
						eventLog_1_0.getLabels().addAll(eventLog.getLabels());
					}
					if(CollectionUtils.isNotEmpty(eventLog.getObjectIDs())){
						eventLog_1_0.getObjectIDs().addAll(eventLog.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(eventLog.getObjectPaths())){
						eventLog_1_0.getObjectPaths().addAll(eventLog.getObjectPaths());
					}
					// The log data, start and stop flags, status and type id make up the event-log
					// part.
					eventLog_1_0.setLogData(eventLog.getLogData());
					eventLog_1_0.setLogStart(eventLog.isLogStart());
					eventLog_1_0.setLogStatus(eventLog.getLogStatus());
					eventLog_1_0.setLogStop(eventLog.isLogStop());
					eventLog_1_0.setLogTypeId(eventLog.getLogTypeId());
					primitiveContent.getAny().add(eventLog_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.AreaNwkDeviceInfo){
					AreaNwkDeviceInfo areaNwkDeviceInfo_1_0 = new AreaNwkDeviceInfo();
					com.cytalia.iot.m2m.common.AreaNwkDeviceInfo  areaNwkDeviceInfo = (com.cytalia.iot.m2m.common.AreaNwkDeviceInfo) object;
					areaNwkDeviceInfo_1_0.setCreationTime(areaNwkDeviceInfo.getCreationTime());
					areaNwkDeviceInfo_1_0.setDescription(areaNwkDeviceInfo.getDescription());
					areaNwkDeviceInfo_1_0.setExpirationTime(areaNwkDeviceInfo.getExpirationTime());
					areaNwkDeviceInfo_1_0.setLastModifiedTime(areaNwkDeviceInfo.getLastModifiedTime());
					areaNwkDeviceInfo_1_0.setMgmtDefinition(areaNwkDeviceInfo.getMgmtDefinition());
					areaNwkDeviceInfo_1_0.setParentID(areaNwkDeviceInfo.getParentID());
					areaNwkDeviceInfo_1_0.setName(areaNwkDeviceInfo.getResourceName());
					areaNwkDeviceInfo_1_0.setResourceID(areaNwkDeviceInfo.getResourceID());
					areaNwkDeviceInfo_1_0.setResourceType(areaNwkDeviceInfo.getResourceType());
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getAccessControlPolicyIDs())){
						areaNwkDeviceInfo_1_0.getAccessControlPolicyIDs().addAll(areaNwkDeviceInfo.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getAnnouncedAttribute())){
						areaNwkDeviceInfo_1_0.getAnnouncedAttribute().addAll(areaNwkDeviceInfo.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getAnnounceTo())){
						areaNwkDeviceInfo_1_0.getAnnounceTo().addAll(areaNwkDeviceInfo.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getLabels())){
						areaNwkDeviceInfo_1_0.getLabels().addAll(areaNwkDeviceInfo.getLabels());
					}
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getObjectIDs())){
						areaNwkDeviceInfo_1_0.getObjectIDs().addAll(areaNwkDeviceInfo.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getObjectPaths())){
						areaNwkDeviceInfo_1_0.getObjectPaths().addAll(areaNwkDeviceInfo.getObjectPaths());
					}
					// The neighbour list is appended only when it has elements, like the shared
					// lists above.
					if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo.getListOfNeighbors())){
						areaNwkDeviceInfo_1_0.getListOfNeighbors().addAll(areaNwkDeviceInfo.getListOfNeighbors());
					}
					areaNwkDeviceInfo_1_0.setAreaNwkId(areaNwkDeviceInfo.getAreaNwkId());
					areaNwkDeviceInfo_1_0.setDevID(areaNwkDeviceInfo.getDevID());
					areaNwkDeviceInfo_1_0.setDevType(areaNwkDeviceInfo.getDevType());
					areaNwkDeviceInfo_1_0.setSleepDuration(areaNwkDeviceInfo.getSleepDuration());
					areaNwkDeviceInfo_1_0.setSleepInterval(areaNwkDeviceInfo.getSleepInterval());
					// The common devStatus is stored as the 1.0 status field, the reverse of the
					// rename in getAreaNwkDeviceInfo.
					areaNwkDeviceInfo_1_0.setStatus(areaNwkDeviceInfo.getDevStatus());
					primitiveContent.getAny().add(areaNwkDeviceInfo_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.AreaNwkInfo){
					AreaNwkInfo areaNwkInfo_1_0 = new AreaNwkInfo();
					com.cytalia.iot.m2m.common.AreaNwkInfo areaNwkInfo = (com.cytalia.iot.m2m.common.AreaNwkInfo) object;
					areaNwkInfo_1_0.setCreationTime(areaNwkInfo.getCreationTime());
					areaNwkInfo_1_0.setDescription(areaNwkInfo.getDescription());
					areaNwkInfo_1_0.setExpirationTime(areaNwkInfo.getExpirationTime());
					areaNwkInfo_1_0.setLastModifiedTime(areaNwkInfo.getLastModifiedTime());
					areaNwkInfo_1_0.setMgmtDefinition(areaNwkInfo.getMgmtDefinition());
					areaNwkInfo_1_0.setParentID(areaNwkInfo.getParentID());
					areaNwkInfo_1_0.setName(areaNwkInfo.getResourceName());
					areaNwkInfo_1_0.setResourceID(areaNwkInfo.getResourceID());
					areaNwkInfo_1_0.setResourceType(areaNwkInfo.getResourceType());
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getAccessControlPolicyIDs())){
						areaNwkInfo_1_0.getAccessControlPolicyIDs().addAll(areaNwkInfo.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getAnnouncedAttribute())){
						areaNwkInfo_1_0.getAnnouncedAttribute().addAll(areaNwkInfo.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getAnnounceTo())){
						areaNwkInfo_1_0.getAnnounceTo().addAll(areaNwkInfo.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getLabels())){
						areaNwkInfo_1_0.getLabels().addAll(areaNwkInfo.getLabels());
					}
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getObjectIDs())){
						areaNwkInfo_1_0.getObjectIDs().addAll(areaNwkInfo.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getObjectPaths())){
						areaNwkInfo_1_0.getObjectPaths().addAll(areaNwkInfo.getObjectPaths());
					}
					areaNwkInfo_1_0.setAreaNwkType(areaNwkInfo.getAreaNwkType());
					// The device list is appended only when non-empty; an empty or null list
					// leaves the 1.0 list as created.
					if(CollectionUtils.isNotEmpty(areaNwkInfo.getListOfDevices())){
						areaNwkInfo_1_0.getListOfDevices().addAll(areaNwkInfo.getListOfDevices());
					}
					primitiveContent.getAny().add(areaNwkInfo_1_0);
				} else if(object instanceof com.cytalia.iot.m2m.common.Reboot){
					Reboot reboot_1_0 = new Reboot();
					com.cytalia.iot.m2m.common.Reboot reboot = (com.cytalia.iot.m2m.common.Reboot) object;
					reboot_1_0.setCreationTime(reboot.getCreationTime());
					reboot_1_0.setDescription(reboot.getDescription());
					reboot_1_0.setExpirationTime(reboot.getExpirationTime());
					reboot_1_0.setLastModifiedTime(reboot.getLastModifiedTime());
					reboot_1_0.setMgmtDefinition(reboot.getMgmtDefinition());
					reboot_1_0.setParentID(reboot.getParentID());
					reboot_1_0.setName(reboot.getResourceName());
					reboot_1_0.setResourceID(reboot.getResourceID());
					reboot_1_0.setResourceType(reboot.getResourceType());
					if(CollectionUtils.isNotEmpty(reboot.getAccessControlPolicyIDs())){
						reboot_1_0.getAccessControlPolicyIDs().addAll(reboot.getAccessControlPolicyIDs());
					}
					if(CollectionUtils.isNotEmpty(reboot.getAnnouncedAttribute())){
						reboot_1_0.getAnnouncedAttribute().addAll(reboot.getAnnouncedAttribute());
					}
					if(CollectionUtils.isNotEmpty(reboot.getAnnounceTo())){
						reboot_1_0.getAnnounceTo().addAll(reboot.getAnnounceTo());
					}
					if(CollectionUtils.isNotEmpty(reboot.getLabels())){
						reboot_1_0.getLabels().addAll(reboot.getLabels());
					}
					if(CollectionUtils.isNotEmpty(reboot.getObjectIDs())){
						reboot_1_0.getObjectIDs().addAll(reboot.getObjectIDs());
					}
					if(CollectionUtils.isNotEmpty(reboot.getObjectPaths())){
						reboot_1_0.getObjectPaths().addAll(reboot.getObjectPaths());
					}
					// The factory-reset and reboot flags are the only reboot-specific fields.
					reboot_1_0.setFactoryReset(reboot.isFactoryReset());
					reboot_1_0.setReboot(reboot.isReboot());

					primitiveContent.getAny().add(reboot_1_0);
				}
			}
			// Attached even when no branch matched, which gives the 1.0 request an empty content
			// element.
			requestPrimitive1_0.setContent(primitiveContent);
		}
		// The header fields are copied whether or not content was converted.
		requestPrimitive1_0.setDeliveryAggregation(requestPrimitive.isDeliveryAggregation());
		requestPrimitive1_0.setDiscoveryResultType(requestPrimitive.getDiscoveryResultType());
		requestPrimitive1_0.setEventCategory(requestPrimitive.getEventCategory());
		requestPrimitive1_0.setFrom(requestPrimitive.getFrom());
		requestPrimitive1_0.setGroupRequestIdentifier(requestPrimitive.getGroupRequestIdentifier());
		requestPrimitive1_0.setOperation(requestPrimitive.getOperation());
		requestPrimitive1_0.setOperationExecutionTime(requestPrimitive.getOperationExecutionTime());
		requestPrimitive1_0.setOriginatingTimestamp(requestPrimitive.getOriginatingTimestamp());
		requestPrimitive1_0.setRequestExpirationTimestamp(requestPrimitive.getRequestExpirationTimestamp());
		requestPrimitive1_0.setRequestIdentifier(requestPrimitive.getRequestIdentifier());
		requestPrimitive1_0.setResourceType(requestPrimitive.getResourceType());
		// The response type is unwrapped from ResponseTypeInfo without a null check, so a request
		// whose response type is null throws NullPointerException here.
		requestPrimitive1_0.setResponseType(requestPrimitive.getResponseType().getResponseTypeValue());
		requestPrimitive1_0.setResultContent(requestPrimitive.getResultContent());
		requestPrimitive1_0.setResultExpirationTimestamp(requestPrimitive.getResultExpirationTimestamp());
		// A blank persistence string leaves the field unset. Otherwise the string is parsed as an
		// XML Schema duration, so "PT30S" becomes a 30-second Duration. A string that is not a
		// valid duration makes newDuration throw IllegalArgumentException, which this catch does
		// not handle. The catch covers only a failure to create the DatatypeFactory, which is
		// logged and leaves the field unset.
		if(StringUtils.isNotBlank(requestPrimitive.getResultPersistence())){
			try {
				requestPrimitive1_0.setResultPersistence(DatatypeFactory.newInstance().newDuration(requestPrimitive.getResultPersistence()));
			} catch (DatatypeConfigurationException e) {
				logger.error("error ", e);
			}
		}
		requestPrimitive1_0.setTo(requestPrimitive.getTo());
		return requestPrimitive1_0;
	}
	/**
	 * Copies a common ExecInstance into the given 1.0 one. It is used both for a standalone exec
	 * instance and for each exec-instance child of a management command. The seven argument groups
	 * are rebuilt the same way as in the management-command branch of getRequestPrimitive_1_0. The
	 * 1.0 args object is set only when the source has one.
	 */
	private void getExecInstance_1_0(ExecInstance execInstance,
			com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0) {
		execInstance_1_0.setCreationTime(execInstance.getCreationTime());
		execInstance_1_0.setExecDelay(execInstance.getExecDelay());
		execInstance_1_0.setExecDisable(execInstance.isExecDisable());
		execInstance_1_0.setExecFrequency(execInstance.getExecFrequency());
		execInstance_1_0.setExecMode(execInstance.getExecMode());
		execInstance_1_0.setExecNumber(execInstance.getExecNumber());
		execInstance_1_0.setExecResult(execInstance.getExecResult());
		execInstance_1_0.setExecStatus(execInstance.getExecStatus());
		execInstance_1_0.setExecTarget(execInstance.getExecTarget());
		execInstance_1_0.setExpirationTime(execInstance.getExpirationTime());
		execInstance_1_0.setLastModifiedTime(execInstance.getLastModifiedTime());
		// The common resourceName is stored as the 1.0 name.
		execInstance_1_0.setName(execInstance.getResourceName());
		execInstance_1_0.setParentID(execInstance.getParentID());
		execInstance_1_0.setResourceID(execInstance.getResourceID());
		execInstance_1_0.setResourceType(execInstance.getResourceType());
		// Only access control policy IDs and labels are carried as lists for an exec instance.
		if(CollectionUtils.isNotEmpty(execInstance.getAccessControlPolicyIDs())){
			execInstance_1_0.getAccessControlPolicyIDs().addAll(execInstance.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(execInstance.getLabels())){
			execInstance_1_0.getLabels().addAll(execInstance.getLabels());
		}
		if(null != execInstance.getExecReqArgs()){
			ExecReqArgsListType execReqArgsListType_1_0 = new ExecReqArgsListType();
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getReboot())){
				for(RebootArgsType rebootArgsType : execInstance.getExecReqArgs().getReboot()){
					com.cytalia.iot.m2m.v1_0.common.RebootArgsType rebootArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.RebootArgsType();
					// As in the command branch, a reboot entry whose argument list is empty or
					// null is still appended, without arguments.
					if(CollectionUtils.isNotEmpty(rebootArgsType.getAnyArg())){
						for(AnyArgType anyArgType : rebootArgsType.getAnyArg()){
							com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
							anyArgType_1_0.setName(anyArgType.getName());
							anyArgType_1_0.setValue(anyArgType.getValue());
							rebootArgsType_1_0.getAnyArg().add(anyArgType_1_0);
						}
					}
					execReqArgsListType_1_0.getReboot().add(rebootArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getReset())){
				for(ResetArgsType resetArgsType : execInstance.getExecReqArgs().getReset()){
					com.cytalia.iot.m2m.v1_0.common.ResetArgsType resetArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.ResetArgsType();
					for(AnyArgType anyArgType : resetArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						resetArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getReset().add(resetArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getSoftwareInstall())){
				for(SoftwareInstallArgsType softwareInstallArgsType : execInstance.getExecReqArgs().getSoftwareInstall()){
					com.cytalia.iot.m2m.v1_0.common.SoftwareInstallArgsType softwareInstallArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.SoftwareInstallArgsType();
					softwareInstallArgsType_1_0.setExecutionEnvRef(softwareInstallArgsType.getExecutionEnvRef());
					softwareInstallArgsType_1_0.setPassword(softwareInstallArgsType.getPassword());
					softwareInstallArgsType_1_0.setURL(softwareInstallArgsType.getURL());
					softwareInstallArgsType_1_0.setUsername(softwareInstallArgsType.getUsername());
					softwareInstallArgsType_1_0.setUUID(softwareInstallArgsType.getUUID());
					for(AnyArgType anyArgType : softwareInstallArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						softwareInstallArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getSoftwareInstall().add(softwareInstallArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getSoftwareUninstall())){
				for(SoftwareUninstallArgsType softwareUninstallArgsType : execInstance.getExecReqArgs().getSoftwareUninstall()){
					com.cytalia.iot.m2m.v1_0.common.SoftwareUninstallArgsType softwareUninstallArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.SoftwareUninstallArgsType();
					softwareUninstallArgsType_1_0.setExecutionEnvRef(softwareUninstallArgsType.getExecutionEnvRef());
					softwareUninstallArgsType_1_0.setUUID(softwareUninstallArgsType.getUUID());
					softwareUninstallArgsType_1_0.setVersion(softwareUninstallArgsType.getVersion());
					for(AnyArgType anyArgType : softwareUninstallArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						softwareUninstallArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getSoftwareUninstall().add(softwareUninstallArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getSoftwareUpdate())){
				for(SoftwareUpdateArgsType softwareUpdateArgsType : execInstance.getExecReqArgs().getSoftwareUpdate()){
					com.cytalia.iot.m2m.v1_0.common.SoftwareUpdateArgsType softwareUpdateArgsType_1_0 =
							new com.cytalia.iot.m2m.v1_0.common.SoftwareUpdateArgsType();
					softwareUpdateArgsType_1_0.setExecutionEnvRef(softwareUpdateArgsType.getExecutionEnvRef());
					softwareUpdateArgsType_1_0.setPassword(softwareUpdateArgsType.getPassword());
					softwareUpdateArgsType_1_0.setURL(softwareUpdateArgsType.getURL());
					softwareUpdateArgsType_1_0.setUsername(softwareUpdateArgsType.getUsername());
					softwareUpdateArgsType_1_0.setUUID(softwareUpdateArgsType.getUUID());
					softwareUpdateArgsType_1_0.setVersion(softwareUpdateArgsType.getVersion());
					for(AnyArgType anyArgType : softwareUpdateArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						softwareUpdateArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getSoftwareUpdate().add(softwareUpdateArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getUpload())){
				for(UploadArgsType uploadArgsType : execInstance.getExecReqArgs().getUpload()){
					com.cytalia.iot.m2m.v1_0.common.UploadArgsType uploadArgsType_1_0 =
							new com.cytalia.iot.m2m.v1_0.common.UploadArgsType();
					uploadArgsType_1_0.setFileType(uploadArgsType.getFileType());
					uploadArgsType_1_0.setPassword(uploadArgsType.getPassword());
					uploadArgsType_1_0.setURL(uploadArgsType.getURL());
					uploadArgsType_1_0.setUsername(uploadArgsType.getUsername());
					for(AnyArgType anyArgType : uploadArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						uploadArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getUpload().add(uploadArgsType_1_0);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance.getExecReqArgs().getDownload())){
				for(DownloadArgsType downloadArgsType : execInstance.getExecReqArgs().getDownload()){
					com.cytalia.iot.m2m.v1_0.common.DownloadArgsType downloadArgsType_1_0 = new com.cytalia.iot.m2m.v1_0.common.DownloadArgsType();
					downloadArgsType_1_0.setCompleteTime(downloadArgsType.getCompleteTime());
					// The delay is narrowed from BigInteger to int here too, keeping only its low
					// 32 bits.
					if(null != downloadArgsType.getDelaySeconds()){
						downloadArgsType_1_0.setDelaySeconds(downloadArgsType.getDelaySeconds().intValue());
					}
					// The file size is written out as its decimal string, for example "2048".
					if(null != downloadArgsType.getFilesize()){
						downloadArgsType_1_0.setFilesize(downloadArgsType.getFilesize().toString());
					}
					downloadArgsType_1_0.setFileType(downloadArgsType.getFileType());
					downloadArgsType_1_0.setPassword(downloadArgsType.getPassword());
					downloadArgsType_1_0.setStartTime(downloadArgsType.getStartTime());
					downloadArgsType_1_0.setSuccessURL(downloadArgsType.getSuccessURL());
					downloadArgsType_1_0.setTargetFile(downloadArgsType.getTargetFile());
					downloadArgsType_1_0.setURL(downloadArgsType.getURL());
					downloadArgsType_1_0.setUsername(downloadArgsType.getUsername());
					for(AnyArgType anyArgType: downloadArgsType.getAnyArg()){
						com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 = new com.cytalia.iot.m2m.v1_0.common.AnyArgType();
						anyArgType_1_0.setName(anyArgType.getName());
						anyArgType_1_0.setValue(anyArgType.getValue());
						downloadArgsType_1_0.getAnyArg().add(anyArgType_1_0);
					}
					execReqArgsListType_1_0.getDownload().add(downloadArgsType_1_0);
				}
			}
			// Attached even when every group was empty.
			execInstance_1_0.setExecReqArgs(execReqArgsListType_1_0);
		}
	}


	/**
	 * Maps a parsed 1.0 response into the common model. Unlike the request mapping, it ignores the
	 * resource type. The first content element is matched by class against ExecInstance and the
	 * eight management-object classes. Anything else yields an empty PrimitiveContent. The status
	 * code, request identifier, timestamps, event category and the from and to fields are copied
	 * directly.
	 */
	public ResponsePrimitive getResponsePrimitive(
			com.cytalia.iot.m2m.v1_0.common.ResponsePrimitive responsePrimitive_1_0) {
		ResponsePrimitive responsePrimitive = new ResponsePrimitive();
		responsePrimitive.setEventCategory(responsePrimitive_1_0
				.getEventCategory());
		responsePrimitive.setFrom(responsePrimitive_1_0.getFrom());
		// Content is attached only when the 1.0 content exists and its any list has elements;
		// otherwise the common response has no content set.
		if (null != responsePrimitive_1_0.getContent()
				&& CollectionUtils.isNotEmpty(responsePrimitive_1_0.getContent().getAny())) {
			PrimitiveContent primitiveContent = new PrimitiveContent();
			// Only the first element is converted; further elements are not carried over.
			Object object = responsePrimitive_1_0.getContent().getAny().get(0);
				if(object instanceof com.cytalia.iot.m2m.v1_0.common.ExecInstance){
					ExecInstance execInstance = new ExecInstance();
					com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0 = (com.cytalia.iot.m2m.v1_0.common.ExecInstance) object;
					getExecInstance(execInstance, execInstance_1_0);
					primitiveContent.getAny().add(execInstance);
				}else if(object instanceof Memory){
					Memory memory_1_0 = (Memory) object;
					com.cytalia.iot.m2m.common.Memory memory = new com.cytalia.iot.m2m.common.Memory();
					getMemory(memory_1_0, memory);
					primitiveContent.getAny().add(memory);
				} else if(object instanceof Battery){
					com.cytalia.iot.m2m.common.Battery battery = new com.cytalia.iot.m2m.common.Battery();
					Battery battery_1_0 = (Battery) object ;
					getBattery(battery, battery_1_0);
					primitiveContent.getAny().add(battery);
				} else if(object instanceof AreaNwkDeviceInfo){
					com.cytalia.iot.m2m.common.AreaNwkDeviceInfo areaNwkDeviceInfo = new com.cytalia.iot.m2m.common.AreaNwkDeviceInfo();
					AreaNwkDeviceInfo  areaNwkDeviceInfo_1_0 = (AreaNwkDeviceInfo) object;
					getAreaNwkDeviceInfo(areaNwkDeviceInfo, areaNwkDeviceInfo_1_0);
					primitiveContent.getAny().add(areaNwkDeviceInfo);
				} else if(object instanceof AreaNwkInfo){
					com.cytalia.iot.m2m.common.AreaNwkInfo areaNwkInfo = new com.cytalia.iot.m2m.common.AreaNwkInfo();
					AreaNwkInfo areaNwkInfo_1_0 = (AreaNwkInfo) object ;
					getAreaNwkInfo(areaNwkInfo, areaNwkInfo_1_0);
					primitiveContent.getAny().add(areaNwkInfo);
				} else if(object instanceof DeviceCapability){
					com.cytalia.iot.m2m.common.DeviceCapability deviceCapability_new = new com.cytalia.iot.m2m.common.DeviceCapability();
					DeviceCapability deviceCapability_1_0 = (DeviceCapability) object;
					getDeviceCapability(deviceCapability_new, deviceCapability_1_0);
					primitiveContent.getAny().add(deviceCapability_new);
				} else if(object instanceof DeviceInfo){
					com.cytalia.iot.m2m.common.DeviceInfo deviceInfo = new com.cytalia.iot.m2m.common.DeviceInfo();
					DeviceInfo deviceInfo_1_0 = (DeviceInfo) object;
					getDeviceInfo(deviceInfo, deviceInfo_1_0);
					primitiveContent.getAny().add(deviceInfo);
				} else if(object instanceof EventLog){
					com.cytalia.iot.m2m.common.EventLog eventLog = new com.cytalia.iot.m2m.common.EventLog();
					EventLog eventLog_1_0 = (EventLog) object;
					getEventLog(eventLog, eventLog_1_0);
					primitiveContent.getAny().add(eventLog);
				} else if(object instanceof Reboot){
					com.cytalia.iot.m2m.common.Reboot reboot_new = new com.cytalia.iot.m2m.common.Reboot();
					Reboot reboot_1_0 = (Reboot) object;
					getReboot(reboot_new, reboot_1_0);
					primitiveContent.getAny().add(reboot_new);
				}
			// Attached even when no class matched, which leaves the common response with empty
			// content.
			responsePrimitive.setPrimitiveContent(primitiveContent);
		}
		responsePrimitive.setOriginatingTimestamp(responsePrimitive_1_0
				.getOriginatingTimestamp());
		responsePrimitive.setRequestIdentifier(responsePrimitive_1_0
				.getRequestIdentifier());
		// The status code is copied unchanged; no branch here depends on it.
		responsePrimitive.setResponseStatusCode(responsePrimitive_1_0
				.getResponseStatusCode());
		responsePrimitive
				.setResultExpirationTimestamp(responsePrimitive_1_0
						.getResultExpirationTimestamp());
		responsePrimitive.setTo(responsePrimitive_1_0.getTo());
		return responsePrimitive;
	}


	/**
	 * Copies a 1.0 Reboot into the given common Reboot: the shared resource attributes, the six
	 * list attributes and the factory-reset and reboot flags. Each caller passes a freshly created
	 * target.
	 */
	private void getReboot(com.cytalia.iot.m2m.common.Reboot reboot_new, Reboot reboot_1_0) {
		reboot_new.setCreationTime(reboot_1_0.getCreationTime());
		reboot_new.setDescription(reboot_1_0.getDescription());
		reboot_new.setExpirationTime(reboot_1_0.getExpirationTime());
		reboot_new.setLastModifiedTime(reboot_1_0.getLastModifiedTime());
		reboot_new.setMgmtDefinition(reboot_1_0.getMgmtDefinition());
		reboot_new.setParentID(reboot_1_0.getParentID());
		// The 1.0 name is stored as the common resourceName.
		reboot_new.setResourceName(reboot_1_0.getName());
		reboot_new.setResourceID(reboot_1_0.getResourceID());
		reboot_new.setResourceType(reboot_1_0.getResourceType());
		// Each list is appended only when the source list has elements, so a null 1.0 list is
		// skipped.
		if(CollectionUtils.isNotEmpty(reboot_1_0.getAccessControlPolicyIDs())){
			reboot_new.getAccessControlPolicyIDs().addAll(reboot_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(reboot_1_0.getAnnouncedAttribute())){
			reboot_new.getAnnouncedAttribute().addAll(reboot_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(reboot_1_0.getAnnounceTo())){
			reboot_new.getAnnounceTo().addAll(reboot_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(reboot_1_0.getLabels())){
			reboot_new.getLabels().addAll(reboot_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(reboot_1_0.getObjectIDs())){
			reboot_new.getObjectIDs().addAll(reboot_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(reboot_1_0.getObjectPaths())){
			reboot_new.getObjectPaths().addAll(reboot_1_0.getObjectPaths());
		}
		reboot_new.setFactoryReset(reboot_1_0.isFactoryReset());
		reboot_new.setReboot(reboot_1_0.isReboot());
	}


	/**
	 * Copies a 1.0 EventLog into the given common EventLog: the shared attributes and lists, then
	 * the log data, start and stop flags, status and type id. Its callers in this class each pass
	 * a newly created target.
	 */
	private void getEventLog(com.cytalia.iot.m2m.common.EventLog eventLog, EventLog eventLog_1_0) {
		eventLog.setCreationTime(eventLog_1_0.getCreationTime());
		eventLog.setDescription(eventLog_1_0.getDescription());
		eventLog.setExpirationTime(eventLog_1_0.getExpirationTime());
		eventLog.setLastModifiedTime(eventLog_1_0.getLastModifiedTime());
		eventLog.setMgmtDefinition(eventLog_1_0.getMgmtDefinition());
		eventLog.setParentID(eventLog_1_0.getParentID());
		eventLog.setResourceName(eventLog_1_0.getName());
		eventLog.setResourceID(eventLog_1_0.getResourceID());
		eventLog.setResourceType(eventLog_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getAccessControlPolicyIDs())){
			eventLog.getAccessControlPolicyIDs().addAll(eventLog_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getAnnouncedAttribute())){
			eventLog.getAnnouncedAttribute().addAll(eventLog_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getAnnounceTo())){
			eventLog.getAnnounceTo().addAll(eventLog_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getLabels())){
			eventLog.getLabels().addAll(eventLog_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getObjectIDs())){
			eventLog.getObjectIDs().addAll(eventLog_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(eventLog_1_0.getObjectPaths())){
			eventLog.getObjectPaths().addAll(eventLog_1_0.getObjectPaths());
		}
		eventLog.setLogData(eventLog_1_0.getLogData());
		eventLog.setLogStart(eventLog_1_0.isLogStart());
		eventLog.setLogStatus(eventLog_1_0.getLogStatus());
		eventLog.setLogStop(eventLog_1_0.isLogStop());
		eventLog.setLogTypeId(eventLog_1_0.getLogTypeId());
	}


	/**
	 * Copies a 1.0 DeviceInfo into the given common DeviceInfo: the shared attributes and lists,
	 * then the device label and type, the firmware, hardware and software versions, the
	 * manufacturer and the model.
	 */
	private void getDeviceInfo(com.cytalia.iot.m2m.common.DeviceInfo deviceInfo, DeviceInfo deviceInfo_1_0) {
		deviceInfo.setCreationTime(deviceInfo_1_0.getCreationTime());
		deviceInfo.setDescription(deviceInfo_1_0.getDescription());
		deviceInfo.setExpirationTime(deviceInfo_1_0.getExpirationTime());
		deviceInfo.setLastModifiedTime(deviceInfo_1_0.getLastModifiedTime());
		deviceInfo.setMgmtDefinition(deviceInfo_1_0.getMgmtDefinition());
		deviceInfo.setParentID(deviceInfo_1_0.getParentID());
		deviceInfo.setResourceName(deviceInfo_1_0.getName());
		deviceInfo.setResourceID(deviceInfo_1_0.getResourceID());
		deviceInfo.setResourceType(deviceInfo_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getAccessControlPolicyIDs())){
			deviceInfo.getAccessControlPolicyIDs().addAll(deviceInfo_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getAnnouncedAttribute())){
			deviceInfo.getAnnouncedAttribute().addAll(deviceInfo_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getAnnounceTo())){
			deviceInfo.getAnnounceTo().addAll(deviceInfo_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getLabels())){
			deviceInfo.getLabels().addAll(deviceInfo_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getObjectIDs())){
			deviceInfo.getObjectIDs().addAll(deviceInfo_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(deviceInfo_1_0.getObjectPaths())){
			deviceInfo.getObjectPaths().addAll(deviceInfo_1_0.getObjectPaths());
		}
		deviceInfo.setDeviceLabel(deviceInfo_1_0.getDeviceLabel());
		deviceInfo.setDeviceType(deviceInfo_1_0.getDeviceType());
		deviceInfo.setFwVersion(deviceInfo_1_0.getFwVersion());
		deviceInfo.setHwVersion(deviceInfo_1_0.getHwVersion());
		deviceInfo.setManufacturer(deviceInfo_1_0.getManufacturer());
		deviceInfo.setModel(deviceInfo_1_0.getModel());
		deviceInfo.setSwVersion(deviceInfo_1_0.getSwVersion());
	}


	/**
	 * Copies a 1.0 DeviceCapability into the given common one. The action status is rebuilt as a
	 * new ActionStatus when present and left unset when null. The capability name and its
	 * attached, current-state, disable and enable flags follow.
	 */
	private void getDeviceCapability(com.cytalia.iot.m2m.common.DeviceCapability deviceCapability_new,
			DeviceCapability deviceCapability_1_0) {

		deviceCapability_new.setCreationTime(deviceCapability_1_0.getCreationTime());
		deviceCapability_new.setDescription(deviceCapability_1_0.getDescription());
		deviceCapability_new.setExpirationTime(deviceCapability_1_0.getExpirationTime());
		deviceCapability_new.setLastModifiedTime(deviceCapability_1_0.getLastModifiedTime());
		deviceCapability_new.setMgmtDefinition(deviceCapability_1_0.getMgmtDefinition());
		deviceCapability_new.setParentID(deviceCapability_1_0.getParentID());
		deviceCapability_new.setResourceName(deviceCapability_1_0.getName());
		deviceCapability_new.setResourceID(deviceCapability_1_0.getResourceID());
		deviceCapability_new.setResourceType(deviceCapability_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getAccessControlPolicyIDs())){
			deviceCapability_new.getAccessControlPolicyIDs().addAll(deviceCapability_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getAnnouncedAttribute())){
			deviceCapability_new.getAnnouncedAttribute().addAll(deviceCapability_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getAnnounceTo())){
			deviceCapability_new.getAnnounceTo().addAll(deviceCapability_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getLabels())){
			deviceCapability_new.getLabels().addAll(deviceCapability_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getObjectIDs())){
			deviceCapability_new.getObjectIDs().addAll(deviceCapability_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(deviceCapability_1_0.getObjectPaths())){
			deviceCapability_new.getObjectPaths().addAll(deviceCapability_1_0.getObjectPaths());
		}
		if(null != deviceCapability_1_0.getCapabilityActionStatus()){
			com.cytalia.iot.m2m.v1_0.common.ActionStatus actionStatus_1_0 = deviceCapability_1_0.getCapabilityActionStatus();
			ActionStatus actionStatus = new ActionStatus();
			actionStatus.setAction(actionStatus_1_0.getAction());
			actionStatus.setStatus(actionStatus_1_0.getStatus());
			deviceCapability_new.setCapabilityActionStatus(actionStatus);
		}
		deviceCapability_new.setAttached(deviceCapability_1_0.isAttached());
		deviceCapability_new.setCapabilityName(deviceCapability_1_0.getCapabilityName());
		deviceCapability_new.setCurrentState(deviceCapability_1_0.isCurrentState());
		deviceCapability_new.setDisable(deviceCapability_1_0.isDisable());
		deviceCapability_new.setEnable(deviceCapability_1_0.isEnable());
	}


	/**
	 * Copies a 1.0 AreaNwkInfo into the given common one: the shared attributes and lists, the
	 * area network type and the device list. The device list is appended only when non-empty.
	 */
	private void getAreaNwkInfo(com.cytalia.iot.m2m.common.AreaNwkInfo areaNwkInfo, AreaNwkInfo areaNwkInfo_1_0) {
		areaNwkInfo.setCreationTime(areaNwkInfo_1_0.getCreationTime());
		areaNwkInfo.setDescription(areaNwkInfo_1_0.getDescription());
		areaNwkInfo.setExpirationTime(areaNwkInfo_1_0.getExpirationTime());
		areaNwkInfo.setLastModifiedTime(areaNwkInfo_1_0.getLastModifiedTime());
		areaNwkInfo.setMgmtDefinition(areaNwkInfo_1_0.getMgmtDefinition());
		areaNwkInfo.setParentID(areaNwkInfo_1_0.getParentID());
		areaNwkInfo.setResourceName(areaNwkInfo_1_0.getName());
		areaNwkInfo.setResourceID(areaNwkInfo_1_0.getResourceID());
		areaNwkInfo.setResourceType(areaNwkInfo_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getAccessControlPolicyIDs())){
			areaNwkInfo.getAccessControlPolicyIDs().addAll(areaNwkInfo_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getAnnouncedAttribute())){
			areaNwkInfo.getAnnouncedAttribute().addAll(areaNwkInfo_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getAnnounceTo())){
			areaNwkInfo.getAnnounceTo().addAll(areaNwkInfo_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getLabels())){
			areaNwkInfo.getLabels().addAll(areaNwkInfo_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getObjectIDs())){
			areaNwkInfo.getObjectIDs().addAll(areaNwkInfo_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getObjectPaths())){
			areaNwkInfo.getObjectPaths().addAll(areaNwkInfo_1_0.getObjectPaths());
		}
		areaNwkInfo.setAreaNwkType(areaNwkInfo_1_0.getAreaNwkType());
		if(CollectionUtils.isNotEmpty(areaNwkInfo_1_0.getListOfDevices())){
			areaNwkInfo.getListOfDevices().addAll(areaNwkInfo_1_0.getListOfDevices());
		}
	}


	/**
	 * Copies a 1.0 AreaNwkDeviceInfo into the given common one: the shared attributes and lists,
	 * then the neighbour list, network and device ids, device type and sleep settings.
	 */
	private void getAreaNwkDeviceInfo(com.cytalia.iot.m2m.common.AreaNwkDeviceInfo areaNwkDeviceInfo,
			AreaNwkDeviceInfo areaNwkDeviceInfo_1_0) {
		areaNwkDeviceInfo.setCreationTime(areaNwkDeviceInfo_1_0.getCreationTime());
		areaNwkDeviceInfo.setDescription(areaNwkDeviceInfo_1_0.getDescription());
		areaNwkDeviceInfo.setExpirationTime(areaNwkDeviceInfo_1_0.getExpirationTime());
		areaNwkDeviceInfo.setLastModifiedTime(areaNwkDeviceInfo_1_0.getLastModifiedTime());
		areaNwkDeviceInfo.setMgmtDefinition(areaNwkDeviceInfo_1_0.getMgmtDefinition());
		areaNwkDeviceInfo.setParentID(areaNwkDeviceInfo_1_0.getParentID());
		areaNwkDeviceInfo.setResourceName(areaNwkDeviceInfo_1_0.getName());
		areaNwkDeviceInfo.setResourceID(areaNwkDeviceInfo_1_0.getResourceID());
		areaNwkDeviceInfo.setResourceType(areaNwkDeviceInfo_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getAccessControlPolicyIDs())){
			areaNwkDeviceInfo.getAccessControlPolicyIDs().addAll(areaNwkDeviceInfo_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getAnnouncedAttribute())){
			areaNwkDeviceInfo.getAnnouncedAttribute().addAll(areaNwkDeviceInfo_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getAnnounceTo())){
			areaNwkDeviceInfo.getAnnounceTo().addAll(areaNwkDeviceInfo_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getLabels())){
			areaNwkDeviceInfo.getLabels().addAll(areaNwkDeviceInfo_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getObjectIDs())){
			areaNwkDeviceInfo.getObjectIDs().addAll(areaNwkDeviceInfo_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getObjectPaths())){
			areaNwkDeviceInfo.getObjectPaths().addAll(areaNwkDeviceInfo_1_0.getObjectPaths());
		}
		if(CollectionUtils.isNotEmpty(areaNwkDeviceInfo_1_0.getListOfNeighbors())){
			areaNwkDeviceInfo.getListOfNeighbors().addAll(areaNwkDeviceInfo_1_0.getListOfNeighbors());
		}
		areaNwkDeviceInfo.setAreaNwkId(areaNwkDeviceInfo_1_0.getAreaNwkId());
		areaNwkDeviceInfo.setDevID(areaNwkDeviceInfo_1_0.getDevID());
		areaNwkDeviceInfo.setDevType(areaNwkDeviceInfo_1_0.getDevType());
		areaNwkDeviceInfo.setSleepDuration(areaNwkDeviceInfo_1_0.getSleepDuration());
		areaNwkDeviceInfo.setSleepInterval(areaNwkDeviceInfo_1_0.getSleepInterval());
		// The 1.0 status field is stored as the common devStatus, matching the rename in
		// getRequestPrimitive_1_0.
		areaNwkDeviceInfo.setDevStatus(areaNwkDeviceInfo_1_0.getStatus());
	}


	/**
	 * Copies a 1.0 Battery into the given common Battery: the level and status first, then the
	 * shared resource attributes and the six list attributes.
	 */
	private void getBattery(com.cytalia.iot.m2m.common.Battery battery, Battery battery_1_0) {
		battery.setBatteryLevel(battery_1_0.getBatteryLevel());
		battery.setBatteryStatus(battery_1_0.getBatteryStatus());
		battery.setCreationTime(battery_1_0.getCreationTime());
		battery.setDescription(battery_1_0.getDescription());
		battery.setExpirationTime(battery_1_0.getExpirationTime());
		battery.setLastModifiedTime(battery_1_0.getLastModifiedTime());
		battery.setMgmtDefinition(battery_1_0.getMgmtDefinition());
		battery.setParentID(battery_1_0.getParentID());
		battery.setResourceName(battery_1_0.getName());
		battery.setResourceID(battery_1_0.getResourceID());
		battery.setResourceType(battery_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(battery_1_0.getAccessControlPolicyIDs())){
			battery.getAccessControlPolicyIDs().addAll(battery_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(battery_1_0.getAnnouncedAttribute())){
			battery.getAnnouncedAttribute().addAll(battery_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(battery_1_0.getAnnounceTo())){
			battery.getAnnounceTo().addAll(battery_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(battery_1_0.getLabels())){
			battery.getLabels().addAll(battery_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(battery_1_0.getObjectIDs())){
			battery.getObjectIDs().addAll(battery_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(battery_1_0.getObjectPaths())){
			battery.getObjectPaths().addAll(battery_1_0.getObjectPaths());
		}
	}


	/**
	 * Copies a 1.0 Memory into the given common Memory: the shared attributes and lists, then
	 * available and total memory. Unlike the other helpers, the source comes first and the target
	 * second, so callers must keep this argument order.
	 */
	private void getMemory(Memory memory_1_0, com.cytalia.iot.m2m.common.Memory memory) {
		memory.setCreationTime(memory_1_0.getCreationTime());
		memory.setDescription(memory_1_0.getDescription());
		memory.setExpirationTime(memory_1_0.getExpirationTime());
		memory.setLastModifiedTime(memory_1_0.getLastModifiedTime());
		memory.setMgmtDefinition(memory_1_0.getMgmtDefinition());
		memory.setParentID(memory_1_0.getParentID());
		memory.setResourceName(memory_1_0.getName());
		memory.setResourceID(memory_1_0.getResourceID());
		memory.setResourceType(memory_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(memory_1_0.getAccessControlPolicyIDs())){
			memory.getAccessControlPolicyIDs().addAll(memory_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(memory_1_0.getAnnouncedAttribute())){
			memory.getAnnouncedAttribute().addAll(memory_1_0.getAnnouncedAttribute());
		}
		if(CollectionUtils.isNotEmpty(memory_1_0.getAnnounceTo())){
			memory.getAnnounceTo().addAll(memory_1_0.getAnnounceTo());
		}
		if(CollectionUtils.isNotEmpty(memory_1_0.getLabels())){
			memory.getLabels().addAll(memory_1_0.getLabels());
		}
		if(CollectionUtils.isNotEmpty(memory_1_0.getObjectIDs())){
			memory.getObjectIDs().addAll(memory_1_0.getObjectIDs());
		}
		if(CollectionUtils.isNotEmpty(memory_1_0.getObjectPaths())){
			memory.getObjectPaths().addAll(memory_1_0.getObjectPaths());
		}
		memory.setMemAvailable(memory_1_0.getMemAvailable());
		memory.setMemTotal(memory_1_0.getMemTotal());
	}


	/**
	 * Copies a 1.0 ExecInstance into the given common one and is called from both the request and
	 * the response mappings. The scalar execution fields, the name and the two list attributes are
	 * copied first. Then, if the 1.0 args object exists, the download, reboot, reset and upload
	 * groups are rebuilt into a new common args object.
	 */
	private void getExecInstance(ExecInstance execInstance, com.cytalia.iot.m2m.v1_0.common.ExecInstance execInstance_1_0) {
		execInstance.setCreationTime(execInstance_1_0.getCreationTime());
		execInstance.setExecDelay(execInstance_1_0.getExecDelay());
		execInstance.setExecDisable(execInstance_1_0.isExecDisable());
		execInstance.setExecFrequency(execInstance_1_0.getExecFrequency());
		execInstance.setExecMode(execInstance_1_0.getExecMode());
		execInstance.setExecNumber(execInstance_1_0.getExecNumber());
		execInstance.setExecResult(execInstance_1_0.getExecResult());
		execInstance.setExecStatus(execInstance_1_0.getExecStatus());
		execInstance.setExecTarget(execInstance_1_0.getExecTarget());
		execInstance.setExpirationTime(execInstance_1_0.getExpirationTime());
		execInstance.setLastModifiedTime(execInstance_1_0.getLastModifiedTime());
		// The 1.0 name is stored as the common resourceName.
		execInstance.setResourceName(execInstance_1_0.getName());
		execInstance.setParentID(execInstance_1_0.getParentID());
		execInstance.setResourceID(execInstance_1_0.getResourceID());
		execInstance.setResourceType(execInstance_1_0.getResourceType());
		if(CollectionUtils.isNotEmpty(execInstance_1_0.getAccessControlPolicyIDs())){
			execInstance.getAccessControlPolicyIDs().addAll(execInstance_1_0.getAccessControlPolicyIDs());
		}
		if(CollectionUtils.isNotEmpty(execInstance_1_0.getLabels())){
			execInstance.getLabels().addAll(execInstance_1_0.getLabels());
		}
		if(null != execInstance_1_0.getExecReqArgs()){
			com.cytalia.iot.m2m.common.ExecReqArgsListType execReqArgsListType = new com.cytalia.iot.m2m.common.ExecReqArgsListType();
			if(CollectionUtils.isNotEmpty(execInstance_1_0.getExecReqArgs().getDownload())){
				for(com.cytalia.iot.m2m.v1_0.common.DownloadArgsType downloadArgsType_1_0 : execInstance_1_0.getExecReqArgs().getDownload()){
					DownloadArgsType downloadArgsType = new DownloadArgsType();
					downloadArgsType.setCompleteTime(downloadArgsType_1_0.getCompleteTime());
					// The 1.0 delay is widened into a BigInteger with valueOf, so 30 becomes
					// BigInteger 30; no value is lost in this direction.
					downloadArgsType.setDelaySeconds(BigInteger.valueOf(downloadArgsType_1_0.getDelaySeconds()));
					// A blank 1.0 file size leaves the common field unset. A non-blank value must
					// be a plain decimal integer, because new BigInteger throws
					// NumberFormatException otherwise: "1048576" parses, but "1 MB" does not.
					if(StringUtils.isNotBlank(downloadArgsType_1_0.getFilesize())){
						downloadArgsType.setFilesize(new BigInteger(downloadArgsType_1_0.getFilesize()));
					}
					downloadArgsType.setFileType(downloadArgsType_1_0.getFileType());
					downloadArgsType.setPassword(downloadArgsType_1_0.getPassword());
					downloadArgsType.setStartTime(downloadArgsType_1_0.getStartTime());
					downloadArgsType.setSuccessURL(downloadArgsType_1_0.getSuccessURL());
					downloadArgsType.setTargetFile(downloadArgsType_1_0.getTargetFile());
					downloadArgsType.setURL(downloadArgsType_1_0.getURL());
					downloadArgsType.setUsername(downloadArgsType_1_0.getUsername());
					for(com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 : downloadArgsType_1_0.getAnyArg()){
						AnyArgType anyArgType = new AnyArgType();
						anyArgType.setName(anyArgType_1_0.getName());
						anyArgType.setValue(anyArgType_1_0.getValue());
						downloadArgsType.getAnyArg().add(anyArgType);
					}
					execReqArgsListType.getDownload().add(downloadArgsType);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance_1_0.getExecReqArgs().getReboot())){
				for(com.cytalia.iot.m2m.v1_0.common.RebootArgsType rebootArgsType_1_0 : execInstance_1_0.getExecReqArgs().getReboot()){
					RebootArgsType rebootArgsType = new RebootArgsType();
					// An empty argument list gives a reboot entry with no arguments, so the number
					// of reboot entries is kept.
					for(com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 : rebootArgsType_1_0.getAnyArg()){
						AnyArgType anyArgType = new AnyArgType();
						anyArgType.setName(anyArgType_1_0.getName());
						anyArgType.setValue(anyArgType_1_0.getValue());
						rebootArgsType.getAnyArg().add(anyArgType);
					}
					execReqArgsListType.getReboot().add(rebootArgsType);
				}
			}
			if(CollectionUtils.isNotEmpty(execInstance_1_0.getExecReqArgs().getReset())){
				for(com.cytalia.iot.m2m.v1_0.common.ResetArgsType resetArgsType_1_0 : execInstance_1_0.getExecReqArgs().getReset()){
					ResetArgsType resetArgsType = new ResetArgsType();
					for(com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 : resetArgsType_1_0.getAnyArg()){
						AnyArgType anyArgType = new AnyArgType();
						anyArgType.setName(anyArgType_1_0.getName());
						anyArgType.setValue(anyArgType_1_0.getValue());
						resetArgsType.getAnyArg().add(anyArgType);
					}
					execReqArgsListType.getReset().add(resetArgsType);
				}
			}
			// Upload entries map file type, credentials and URL before their name/value arguments.
			if(CollectionUtils.isNotEmpty(execInstance_1_0.getExecReqArgs().getUpload())){
				for(com.cytalia.iot.m2m.v1_0.common.UploadArgsType uploadArgsType_1_0 : execInstance_1_0.getExecReqArgs().getUpload()){
					UploadArgsType uploadArgsType = new UploadArgsType();
					uploadArgsType.setFileType(uploadArgsType_1_0.getFileType());
					uploadArgsType.setPassword(uploadArgsType_1_0.getPassword());
					uploadArgsType.setURL(uploadArgsType_1_0.getURL());
					uploadArgsType.setUsername(uploadArgsType_1_0.getUsername());
					for(com.cytalia.iot.m2m.v1_0.common.AnyArgType anyArgType_1_0 : uploadArgsType_1_0.getAnyArg()){
						AnyArgType anyArgType = new AnyArgType();
						anyArgType.setName(anyArgType_1_0.getName());
						anyArgType.setValue(anyArgType_1_0.getValue());
						uploadArgsType.getAnyArg().add(anyArgType);
					}
					execReqArgsListType.getUpload().add(uploadArgsType);
				}
			}
			// Attached even when all four groups were empty, so exec request args present in the
			// 1.0 instance stay present.
			execInstance.setExecReqArgs(execReqArgsListType);
		}
	}

}
