/*
 * Maps named response outcomes to fixed numeric codes, such as created to 2001.
 */
package com.cytalia.iot.proxy.model;

public enum ResponseCode {
	accepted(1000), ok(2000), created(2001), deleted(2002), changed(2004), accessDenied(4103), groupRequestIdentifierExists(4104), internalServerError(5000), 
	notImplemented(5001), noPrivilege(5105), alreadyExists(5106), invalidCmdType(6022), invalidArguments(6023), insufficientArguments(6024), notFound(4004), 
	requestAddedToQueue(7000);

	private int val;
	private ResponseCode(int _val){this.val = _val;}

	public int getNumVal(){ return this.val;}

	@Override
	public String toString(){
		// Gives the number, not the name, so created prints as 2001.
		return String.format("%d", this.val);
	}
	
	/**
	 * Linear search by number: getValue(4004) returns notFound, and an unknown code such as 9999
	 * returns null, so callers must check the result.
	 */
	public static ResponseCode getValue(int _id){
		ResponseCode[] As = ResponseCode.values();
		for(int i = 0; i < As.length;i++){
			if(As[i].getNumVal() == _id) return As[i];
		}
		return null;
	}
	
}
