/*
 * Serializable base model with a code and message that default to empty, plus a CookieStore that
 * starts null.
 */
package com.android.baobei.freebao.model;

import java.io.Serializable;

import org.apache.http.client.CookieStore;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String code = "";
	public String msg = "";
	public CookieStore cookies = null;

	public String getCode() {
		return code;
	}

	public void setCode(String c) {
		code = c;
	}

}
