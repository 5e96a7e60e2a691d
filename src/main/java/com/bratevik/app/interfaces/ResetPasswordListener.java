/*
 * Receives the password reset result; errorMessage is null on success.
 */
package com.bratevik.app.interfaces;

public interface ResetPasswordListener {
	public void didResetPassword(boolean success,String errorMessage);
}
