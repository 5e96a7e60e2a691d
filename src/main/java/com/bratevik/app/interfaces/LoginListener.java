/*
 * Receives the sign-in result; errorMessage is null on success.
 */
package com.bratevik.app.interfaces;

public interface LoginListener {
	public void didLogin(boolean success,String errorMessage);
}
