/*
 * Creates a RequestObjectFilter, sets its created-before value to null, and prints only if the
 * filter is null.
 */
package com.cytalia.iot.proxy.http.web;

import com.cytalia.iot.proxy.model.RequestObjectFilter;

public class TestClient {

	public static void main(String[] args) {

		RequestObjectFilter filter = new RequestObjectFilter();
		
		filter.setCreatedBefore(null);
		
		if(filter == null)
			System.out.println();

	}

}
