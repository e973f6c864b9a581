package com.cytalia.iot.proxy.util;

import java.math.BigInteger;

public class OneM2MResponseMapper {
	/**
	*
	* Utility class to map oneM2M Reponse Code with Proxy Response
	*
	*/
	
	public static Integer mapTohttpResponseCode(Integer statusCode){
		
		Integer status;
		
		// Unboxes statusCode, so a null code throws NullPointerException instead of reaching the
		// default branch.
		switch(statusCode){
		case 1000:
			status = 202; //Accepted
			break;
		case 2000:
		case 2002:
		case 2004:
			status = 200; //Ok
			break;
		case 2001:
			status = 201; //Created
			break;
			
		case 2101:
		case 4104:
		case 4105:
			status = 409; //Conflict
			break;
			
		case 4000:
		case 4106: //A group request identifier containing member resources is not supported
		case 6010:
		case 6011:
		case 6022: //Invalid command type
		case 6023: //One of the arguments is invalid
		case 6024: //Insufficient number of arguments
		case 6028: //Cancellation of an already completed operation
		case 6029: //A command or operation has been received that cannot be canceled
			status = 400; //Bad Request
			break;
			
		case 4004:
		case 5103:
		case 6003:
		case 6005:
			status = 404; //Not Found
			break;
			
		case 4008:
			status = 408; //Request Timeout
			break;
			
		case 4103:
		case 4107:
		case 5105:
		case 5106:
		case 5203:
		case 5205:
			status = 403; //Forbidden
			break;
			
		case 5001:
		case 5206: //A blocking operation has been received, however the service does not support a blocking request
			status = 501; //Not Implemented
			break;
		case 5204:
			status = 500; //Internal Server Error
			break;
		case 5000:
		case 6020:
		case 6021:
		case 6025:
		case 6026:
			status = 500; //Internal Server Error
			break;
		case 4005:
			status = 405; //Method Not Allowed
			break;
		default:
			// Covers unlisted codes. For example, 4101 or 4102 gives 400, while 2003, 1001 or 6000
			// gives 500. 5000 never gets here because it has its own case above.
			if(statusCode >= 4000 && statusCode <= 5000){
				status = 400; //Bad Request
			} else {
				status = 500; //Internal Server Error
			}
			
		}
		
		return status;
	}
	
/**
 * Only five HTTP statuses have a oneM2M counterpart. A null status throws NullPointerException on
 * unboxing.
 */
public static Integer mapToOnem2MCode(Integer statusCode){
		
		Integer status;
		
		switch(statusCode){
		case 500:
			status = 5000; //Internal Server Error
			break;
		case 400:
			status = 4000; //Bad Request
			break;
		case 404:
			status = 4004; //Not Found
			break;
		case 405:
			status = 4005; //Operaion Not Allowed
			break;
		case 408:
			status = 4008; //Request Timeout
			break;
		// Every other status, including successes such as 200 or 201, is reported as 4008.
		default:
			status = 4008; //Request Timeout
			break;
				
		}
		
		return status;
		
	}
	
	/**
	 * Each constant pairs a oneM2M code with a CoAP code written as class*32+detail. For example,
	 * 69 = 2*32+5 (2.05 Content) and 132 = 4*32+4 (4.04). ACCEPTED has no CoAP code.
	 */
	public enum ResponseCodeMapping {
		
		/**
		 * 	Operation Correct Responses
		 */
		ACCEPTED(1000, null, "Empty Acknowledgement. Message shall be used"),
		OK(2000, 69, "Content"),
		CREATED(2001, 65, "Created" ),
		DELETED(2002, 66, "Deleted"), 
		CHANGED(2004, 68, "Changed"),
		
		/**
		 * 	Operation Incorect Responses
		 */
		BAD_REQUEST(4000, 128, "Bad Request"),
		NOT_FOUND(4004, 132, "Not Found"),
		OPERATION_NOT_ALLOWED(4005, 133, "Method Not Allowed"),
		REQUEST_TIMEOUT(4008, 132, "Not Found" ),
		SUBSCRIPTION_CREATOR_HAS_NO_PRIVILEGE(4101, 131, "Forbidden"), 
		CONTENTS_UNACCEPTABLE(4102, 128, "Bad Request"), 
		ACCESS_DENIED(4103, 131, "Forbidden"),
		GROUP_REQUEST_IDENTIFIER_EXISTS(4104, 128, "Bad Request"),
		CONFLICT(4105, 131, "Forbidden"),
		
		/** 
		 * 	Error Responses
		 */
		INTERNAL_SERVER_ERROR(5000, 160, "Internal Server Error"),
		NOT_IMPLEMENTED(5001, 161, "Not Implemented"),
		TARGET_NOT_REACHABLE(5103, 132, "Not Found"),
		NO_PRIVILEGE(5105, 131, "Forbidden"),
		ALREADY_EXISTS(5106, 128, "Bad Request"),
		TARGET_NOT_SUBSCRIBABLE(5203, 131, "Forbidden"),
		SUBSCRIPTION_VERIFICATION_INITIATION_FAILED(5204, 160, "Internal Server Error"),
		SUBSCRIPTION_HOST_HAS_NO_PRIVILEGE(5205, 131, "Forbidden"),
		NON_BLOCKING_REQUEST_NOT_SUPPORTED(5206, 160, "Internal Server Error"),
		EXTENAL_OBJECT_NOT_REACHABLE(6003, 132, "Not Found"),
		EXTENAL_OBJECT_NOT_FOUND(6005, 132, "Not Found"),
		MAX_NUMBERF_OF_MEMBER_EXCEEDED(6010, 128, "Bad Request"),
		MEMBER_TYPE_INCONSISTENT(6011, 128, "Bad Request"),
		
		/** 
		 * 	Remote Entity Responses
		 */
		MGMT_SESSION_CANNOT_BE_ESTABLISHED(6020, 160, "Internal Server Error"),
		MGMT_SESSION_ESTABLISHMENT_TIMEOUT(6021, 160, "Internal Server Error"),
		INVALID_CMDTYPE(6022, 128, "Bad Request"),
		INVALID_ARGUMENTS(6023, 128, "Bad Request"),
		INSUFFICIENT_ARGUMENTS(6024, 128, "Bad Request"),
		MGMT_CONVERSION_ERROR(6025, 160, "Internal Server Error"),
		MGMT_CANCELATION_FAILURE(6026, 160, "Internal Server Error"),
		ALREADY_COMPLETE(6028, 128, "Bad Request"),
		COMMAND_NOT_CANCELLABLE(6029, 128, "Bad Request");
		
		private Integer oneM2MResponseCode;
		private Integer coapResponseCode;
		private String description;
		
		private ResponseCodeMapping(Integer oneM2MResponseCode, Integer coapResponseCode, String description){
			this.oneM2MResponseCode = oneM2MResponseCode;
			this.coapResponseCode = coapResponseCode;
			this.description = description;
		}
		
		/**
		 * CoAP codes repeat across constants, so the first match in declaration order wins: 132
		 * gives 4004, 128 gives 4000, 131 gives 4101 and 160 gives 5000. Reordering the constants
		 * changes these results. Null or unknown input returns null.
		 */
		public static BigInteger returnOneM2MResponseCode(Integer coapResponseCode){
		       for(ResponseCodeMapping responseCodeMapping : ResponseCodeMapping.values()){
		           if(coapResponseCode != null && coapResponseCode.equals(responseCodeMapping.getCoapResponseCode())) 
		        	   return BigInteger.valueOf(responseCodeMapping.getOneM2MResponseCode().intValue());
		       }
		       
		       return null;
		    }
		
		/**
		 * oneM2M codes are unique, so at most one constant matches. 1000 returns null, the same as
		 * an unknown or null code.
		 */
		public static Integer returnCoapResponseCode(Integer oneM2MResponseCode){
		       for(ResponseCodeMapping responseCodeMapping : ResponseCodeMapping.values()){
		           if(oneM2MResponseCode != null &&  oneM2MResponseCode.equals(responseCodeMapping.getOneM2MResponseCode())) 
		        	   return responseCodeMapping.getCoapResponseCode();
		       }
		       
		       return null;
		    }
		
		public Integer getOneM2MResponseCode() {
			return oneM2MResponseCode;
		}

		public Integer getCoapResponseCode() {
			return coapResponseCode;
		}


		public String getDescription() {
			return description;
		}
	}
}
