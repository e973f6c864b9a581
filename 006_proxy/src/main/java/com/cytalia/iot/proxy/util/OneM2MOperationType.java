/*
 * Names the M2M operations create, retrieve, update, delete and notify, plus NONE.
 */
package com.cytalia.iot.proxy.util;

public enum OneM2MOperationType {
	NONE,CREATE,RETRIEVE,UPDATE,DELETE,NOTIFY
}
