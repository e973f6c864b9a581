package com.cytalia.iot.proxy.util;

/**
 * Numeric codes of the oneM2M specification used by the proxy.
 */
public class IoTConstants {

	/**
	 * Resource types (ty).
	 */
	public enum ResourceType {
		contentInstance(4), execInstance(8), mgmtCmd(12), mgmtObj(13);

		private int val;
		private ResourceType(int _val){this.val = _val;}

		public int getNumVal(){ return this.val;}
	}

	/**
	 * Result content (rc).
	 */
	public enum ResultContent {
		hierarchicalAddressAndAttributes(3);

		private int val;
		private ResultContent(int _val){this.val = _val;}

		public int getNumVal(){ return this.val;}
	}

	/**
	 * Response types (rt).
	 */
	public enum ResponseType {
		nonBlockingRequestSynch(1), nonBlockingRequestAsynch(2), blockingRequest(3);

		private int val;
		private ResponseType(int _val){this.val = _val;}

		public int getNumVal(){ return this.val;}

		/**
		 * Returns null for an unknown code.
		 */
		public static ResponseType getValue(int _id){
			for (ResponseType type : values()) {
				if (type.val == _id) return type;
			}
			return null;
		}
	}

	/**
	 * Operations (op).
	 */
	public enum Operation {
		Create(1), Retrieve(2), Update(3), Delete(4);

		private int val;
		private Operation(int _val){this.val = _val;}

		/**
		 * Returns null for an unknown code.
		 */
		public static Operation getValue(int _id){
			for (Operation operation : values()) {
				if (operation.val == _id) return operation;
			}
			return null;
		}
	}
}
