/*
 * Talks to a remote API over OkHttp to open a session, sign up or sign in by email or social
 * network, sign in again from stored credentials, and ask for a password reset. Results come back
 * on background threads through listener callbacks. All state lives in one private preferences
 * file: the session cookie and the time it was saved, the sign-in email, method and social
 * credentials, and the server-choice settings. signupOrSignin and login first call startSession,
 * then read the cookie it just stored to build both the URL and the security token. forgotPassword
 * instead uses whatever cookie is already stored. A non-2xx reply is passed on to the call's own
 * onFailure.
 */
package com.bratevik.app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.bratevik.app.interfaces.LoginListener;
import com.bratevik.app.interfaces.ResetPasswordListener;
import com.bratevik.app.util.Utils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one HTTP client, and the static helpers need only a Context.
 */
public class SyncHelper {

	private final static String TAG = "SyncHelper";

	/**
	 * Appended to the raw password before hashing in signupOrSignin, so changing it changes every
	 * email password hash sent.
	 */
	private static final String PASSWORD_SECRET_KEY = "PASSWORD_SALT_PLACEHOLDER";
	/**
	 * Appended to the session cookie in getSecurityToken, so the token changes whenever the cookie
	 * does.
	 */
	private static final String SECRET_KEY = "SESSION_SALT_PLACEHOLDER";
	
	/**
	 * Every read and write in this class goes to this one private preferences file.
	 */
	private static final String PREF_NAME = "IfOnly";
	/**
	 * Also the JSON field name read from the session reply, so renaming it changes what
	 * startSession parses as well as the stored key.
	 */
	private static final String SESSION_COOKIE = "sessionCookie";
	/**
	 * Holds the epoch milliseconds of the last saveSession call.
	 */
	private static final String SESSION_DATE = "sessionDate";

	public static final String PREF_SIGNIN_EMAIL = "email";
	/**
	 * After a social sign-in this holds the social token; after an email sign-in, signupOrSignin
	 * stores null here, so the password is not kept.
	 */
	public static final String PREF_SIGNIN_PASSWORD = "token";
	public static final String PREF_SIGNIN_METHOD = "signInMethod";
	public static final String PREF_SIGNIN_SKIPPED = "signInSkipped"; 
	public static final String PREF_SIGNIN_SUCCESFULL = "signInSuccesfull"; 
	public static final String PREF_SIGNIN_SOCIAL_TOKEN = "socialToken"; 
	public static final String PREF_SIGNIN_SOCIAL_NETWORK_ID = "socialNetworkId"; 
	public static final String PREF_USE_DEV_SERVER = "useDevServer";
	public static final String PREF_SPECIFIC_URL = "specificUrl";
	
	private static final String API_URL = "https://www.api-host.example/";
	private static final String DEV_API_URL = "https://test.api-host.example/";
	
	/**
	 * Shared by every request this instance sends.
	 */
	private final OkHttpClient client = new OkHttpClient();

	// The specificUrl setting, when stored, names the server in place of the fixed ones
	public String getApiUrl(Context context) {
		// The stored value is returned as is, and callers append "api/..." straight after it, so
		// it must end with a slash.
		String specificUrl = getPrefStringValue(context, PREF_SPECIFIC_URL);
		if (specificUrl != null)
			return specificUrl;
		// For example, with no specificUrl and useDevServer true, this returns DEV_API_URL.
		return didUseDevServer(context) ? DEV_API_URL : API_URL;
	}
	
	// started runs once the session request has ended, saved or not
	public void startSession(final Context context, final Runnable started) {

		// The device id becomes part of the session path, so each device gets its own session on
		// the server.
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String url = getApiUrl(context) + 
				"api/session/ANDROIDapp2013-01/" + deviceId;

		Log.e(TAG, "startSession " + url);

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String sessionToken = settings.getString(SESSION_COOKIE, null);

		// Reuse the stored session cookie when there is one
		if (sessionToken != null) {
			// With a stored cookie c, the URL ends in "/<deviceId>/c"; without one, the server is
			// asked for a new cookie.
			url += "/" + sessionToken;
		}
		
		Request request = new Request.Builder()
		.url(url)
		.build();

		// The callback runs on an OkHttp background thread, so started also runs there, not on the
		// UI thread.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				// started runs even when the request fails, so callers go on with whatever cookie
				// was stored before, which may be null.
				started.run();
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					// The body is closed before the failure path so the connection is released.
					response.body().close();
					onFailure(response.request(), new IOException("Unexpected code " + response));
					return;
				}

				String jsonData = response.body().string();
				try {
					JSONObject jsonObject = new JSONObject(jsonData);
					// This overwrites the stored cookie and stamps the time; if the field is
					// missing, the JSONException leaves the old cookie, and started still runs.
					saveSession(context, jsonObject.getString(SESSION_COOKIE));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				started.run();
			}
		});

	}

	/**
	 * token is the password when method is "email" (any case) and the social auth token otherwise;
	 * method must not be null. On success the credentials are stored for login to reuse.
	 */
	public void signupOrSignin(final Context context, final String email, final String socialId, final String method, 
			final String token,
			final boolean signup, final LoginListener listener) {
		startSession(context, new Runnable() {
			@Override
			public void run() {
				final SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
				// Read after startSession, so this is the cookie it just saved, or the older one
				// if that request failed; with none stored, the URL ends in "/null".
				String sessionCookie = settings.getString(SESSION_COOKIE, null);
				String securityToken = getSecurityToken(context);
				String url = getApiUrl(context) + 
						"api/" + (signup ? "signup" : "signin") + "/"+ sessionCookie;

				RequestBody body = null;
				if (method.equalsIgnoreCase("email")) {
					String hashedPassword = null;
					try {
						// The hash input is the raw password followed by PASSWORD_SECRET_KEY; if
						// hashing throws, hashedPassword stays null.
						hashedPassword = Utils.computeHash(token + PASSWORD_SECRET_KEY);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					body = new FormEncodingBuilder()
					.add("signInType", method)
					.add("userEmail", email)
					.add("securityToken", securityToken)
					.add("userPassword", hashedPassword)
					.build();
				}else{
					// Any method other than "email" sends the social id and token in place of a
					// password.
					body = new FormEncodingBuilder()
					.add("signInType", method)
					.add("userEmail", email)
					.add("securityToken", securityToken)
					.add("socialNetworkId",socialId)
					.add("socialNetworkAuthToken",token)
					.build();
				}


				Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();

					client.newCall(request).enqueue(new Callback() {

						@Override
						public void onFailure(Request request, IOException e) {
							Log.e(TAG, "failure " + e);
							if (listener != null) {
								listener.didLogin(false, "Error occured during " + (signup ? "signup" : "login"));
							}
						}

						@Override
						public void onResponse(Response response) throws IOException {
							if (!response.isSuccessful()) {
								response.body().close();
								// Both HTTP errors and network failures reach the listener as a
								// generic message naming signup or login.
								onFailure(response.request(), new IOException("Unexpected code " + response));
								return;
							}

							String jsonData = response.body().string();
							Log.e(TAG, "jsonData " + jsonData);
							try {
								JSONObject jsonObject = new JSONObject(jsonData);
								// A status code of 0 or 110 counts as success; any other code
								// passes the server's statusMessage to the listener.
								if (jsonObject.getInt("statusCode") == 0 || jsonObject.getInt("statusCode") == 110) {
									// For email, null goes into both token slots, so login later
									// replays only the email and security token.
									String storedToken = method.equalsIgnoreCase("email") ? null : token;
									SharedPreferences.Editor editor =  settings.edit();
									editor.putString(SyncHelper.PREF_SIGNIN_EMAIL, email);
									editor.putString(SyncHelper.PREF_SIGNIN_PASSWORD, storedToken);
									editor.putString(SyncHelper.PREF_SIGNIN_METHOD, method);
									editor.putBoolean(SyncHelper.PREF_SIGNIN_SUCCESFULL, true);	
									editor.putString(SyncHelper.PREF_SIGNIN_SOCIAL_TOKEN, storedToken);
									editor.putString(SyncHelper.PREF_SIGNIN_SOCIAL_NETWORK_ID, socialId);
									// commit writes synchronously, so the stored credentials are
									// in place before the listener hears of success.
									editor.commit();

									if (listener != null) {
										listener.didLogin(true, null);
									}
								}else{
									if (listener != null) {
										listener.didLogin(false, jsonObject.getString("statusMessage"));
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
								// A parse error, a missing statusCode or a missing statusMessage
								// ends here and gives the generic error.
								onFailure(response.request(), new IOException(e));
							}

						}
					});
			}
		});
	}

	/**
	 * Signs in again from stored credentials after a fresh session. A stored sign-in method must
	 * exist, because the method value is used without a null check; after clearPrefs it is null.
	 */
	public void login(final Context context, final LoginListener listener) {
		startSession(context, new Runnable() {
			@Override
			public void run() {
				SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
				String sessionCookie = settings.getString(SESSION_COOKIE, null);
				String securityToken = getSecurityToken(context);
				String method = getPrefStringValue(context, PREF_SIGNIN_METHOD);
				String email = getPrefStringValue(context, PREF_SIGNIN_EMAIL);

		
				String url = getApiUrl(context) + 
						"api/signin/"+ sessionCookie;

				RequestBody body = null;
				// Email sign-in sends no password here, so the server must accept the email with
				// the new security token.
				if (method.equalsIgnoreCase("email")) {

					body = new FormEncodingBuilder()
					.add("signInType", method)
					.add("userEmail", email)
					.add("securityToken", securityToken)
					.build();
				}else{
					String socialNetworkId = getPrefStringValue(context, PREF_SIGNIN_SOCIAL_NETWORK_ID);
					String socialToken = getPrefStringValue(context, PREF_SIGNIN_SOCIAL_TOKEN);

					body = new FormEncodingBuilder()
					.add("signInType", method)
					.add("userEmail", email)
					.add("securityToken", securityToken)
					.add("socialNetworkId",socialNetworkId)
					.add("socialNetworkAuthToken",socialToken)
					.build();
				}

				Log.e(TAG, "params " + body.toString());
				Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();

				client.newCall(request).enqueue(new Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						if (listener != null) {
							listener.didLogin(false, "Error occured during login");
						}
					}

					@Override
					public void onResponse(Response response) throws IOException {
						if (!response.isSuccessful()) {
							response.body().close();
							onFailure(response.request(), new IOException("Unexpected code " + response));
							return;
						}

						String jsonData = response.body().string();
						Log.e(TAG, "jsonData " + jsonData);
						try {
							JSONObject jsonObject = new JSONObject(jsonData);
							if (jsonObject.getInt("statusCode") == 0 || jsonObject.getInt("statusCode") == 110) {

								if (listener != null) {
									listener.didLogin(true, null);
								}
							}else{
								// Only a server rejection clears the stored sign-in; network and
								// HTTP failures keep it, so a later login can retry.
								clearPrefs(context);
								if (listener != null) {
									listener.didLogin(false, "Error occured during login");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							onFailure(response.request(), new IOException(e));
						}
					}
				});
			}
		});
	}

	/**
	 * Resets only the sign-in keys; the session cookie, session date, skip flag and server
	 * settings stay as they are.
	 */
	public static void clearPrefs(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =  settings.edit();
		editor.putString(SyncHelper.PREF_SIGNIN_EMAIL, null);
		editor.putString(SyncHelper.PREF_SIGNIN_PASSWORD, null);
		editor.putString(SyncHelper.PREF_SIGNIN_METHOD, null);
		editor.putBoolean(SyncHelper.PREF_SIGNIN_SUCCESFULL, false);
		editor.putString(SyncHelper.PREF_SIGNIN_SOCIAL_TOKEN, null); 
		editor.putString(SyncHelper.PREF_SIGNIN_SOCIAL_NETWORK_ID, null);  
		editor.commit();
	}
	
	/**
	 * Unlike the sign-in paths, this does not start a session first, so it uses the stored cookie,
	 * and the URL ends in "/null" if there is none.
	 */
	public void forgotPassword(Context context, String email, final ResetPasswordListener listener) {
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String sessionCookie = settings.getString(SESSION_COOKIE, null);
		String url = getApiUrl(context) + 
				"api/PasswordReset/"+ sessionCookie;

		RequestBody body = new FormEncodingBuilder()
		.add("userEmail", email)
		.build();

		Request request = new Request.Builder()
		.url(url)
		.post(body)
		.build();

		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Request request, IOException e) {
				if (listener != null) {
					listener.didResetPassword(false, "Error occured during password reset");
				}
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					response.body().close();
					onFailure(response.request(), new IOException("Unexpected code " + response));
					return;
				}

				String jsonData = response.body().string();

				try {
					JSONObject jsonObject = new JSONObject(jsonData);
					// Only status code 0 counts as success here; the sign-in paths also accept
					// 110.
					if (jsonObject.getInt("statusCode") == 0) {
						if (listener != null) {
							listener.didResetPassword(true, null);
						}
					}else{
						if (listener != null) {
							listener.didResetPassword(false, jsonObject.getString("statusMessage"));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					onFailure(response.request(), new IOException(e));
				}
			}
		});
	}
	private void saveSession(Context context, String sessionToken) {
		Log.e(TAG, "saveSession");

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =  settings.edit();
		editor.putString(SESSION_COOKIE, sessionToken);
		// Milliseconds since the epoch, taken when the cookie is saved.
		editor.putLong(SESSION_DATE, (new Date()).getTime());
		editor.commit();
	}

	/* UTILS */

	public static void saveStringPref(Context context,String pref, String value) {

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =  settings.edit();
		editor.putString(pref, value);
		editor.commit();
	}
	
	/**
	 * Writes to the same file the boolean getters below read.
	 */
	public static void saveBooleanPref(Context context,String pref, boolean value) {

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =  settings.edit();
		editor.putBoolean(pref, value);
		editor.commit();
	}


	/**
	 * Returns null when the key was never set or was cleared to null.
	 */
	public static String getPrefStringValue(Context context,String pref) {

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getString(pref, null);
	}

	public static String getSessionCookie(Context context) {

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getString(SESSION_COOKIE, null);
	}
	
	/**
	 * False until signupOrSignin succeeds and again after clearPrefs.
	 */
	public static boolean didSigninSuccesfull(Context context) {

		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(PREF_SIGNIN_SUCCESFULL, false);
	}
	
	public static boolean didSkipLogin(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(PREF_SIGNIN_SKIPPED, false);
	}
	
	public static boolean didUseDevServer(Context context) {
		
		SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(PREF_USE_DEV_SERVER, false);
	}

	// Security token sent to the server: hash of the session cookie plus the secret key
	public static String getSecurityToken(Context context) {
		String securityToken = null;
		try {
			// With no stored cookie, the concatenation gives the text "null" followed by the key,
			// so a token is still produced.
			securityToken = Utils.computeHash(getSessionCookie(context) + SECRET_KEY);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null only when hashing throws one of the two caught exceptions.
		return securityToken;
	}
}
