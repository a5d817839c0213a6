/*
 * Shared reply fields: result code, message and integer timestamp, inherited by many reply types
 * here.
 */
package com.brinerel.wellevex.jsonvo;

public class JsonModel {
	public int ret;
	public String msg;
	public int timestamp;
	@Override
	public String toString() {
		return "JsonModel [ret=" + ret + ", msg=" + msg + ", timestamp="
				+ timestamp + "]";
	}
	
	
}
