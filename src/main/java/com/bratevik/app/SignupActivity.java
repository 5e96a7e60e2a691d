/*
 * Runs the welcome, sign-up and log-in screen, signing the user in with email and password,
 * Facebook or Google and then opening WebActivity. onCreate binds the views, sets fonts and click
 * handlers, and reads two intent extras that choose the starting layout and what the close button
 * does. Every sign-in path ends in SyncHelper.signupOrSignin with an email, an optional external
 * id, a provider label, a password or token, and a boolean that is false only for the email login
 * form. The Google path runs through the GoogleApiClient callbacks: loginGoogle connects,
 * onConnectionFailed may launch a resolution screen whose result comes back to onActivityResult
 * and reconnects, and onConnected starts GetIdTokenTask to fetch a token off the main thread. The
 * Facebook path returns through onActivityResult to the CallbackManager, then a Graph request
 * reads the user's id and email.
 */
package com.bratevik.app;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.bratevik.app.api.SyncHelper;
import com.bratevik.app.interfaces.LoginListener;
import com.bratevik.app.interfaces.ResetPasswordListener;
import com.bratevik.app.util.Typefaces;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the connection and failure listener for the client built in setupGoogle,
 * so all Google sign-in state lives in the fields below.
 */
public class SignupActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Appended to the "audience:server:client_id:" scope in GetIdTokenTask, so the token requested
     * from Google is issued for this server client.
     */
    private static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    /**
     * These fields are package-private so the generated binder can assign them; they are null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.txtWelcome)
    TextView txtWelcome;
    @Bind(R.id.txtWeWillNever)
    TextView txtWeWillNever;
    @Bind(R.id.txtUseEmail)
    TextView txtUseEmail;
    @Bind(R.id.btnSignup)
    Button btnSignup;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.btnFacebook)
    Button btnFacebook;
    @Bind(R.id.btnGooglePlus)
    Button btnGooglePlus;
    @Bind(R.id.emailSignupLayout)
    RelativeLayout emailSignupLayout;
    @Bind(R.id.socialLayout)
    RelativeLayout socialLayout;
    @Bind(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @Bind(R.id.emailLoginLayout)
    RelativeLayout emailLoginLayout;
    @Bind(R.id.btnSignupEmail)
    Button btnSignupEmail;
    @Bind(R.id.btnLoginEmail)
    Button btnLoginEmail;
    @Bind(R.id.txtEmail)
    EditText txtEmail;
    @Bind(R.id.txtPassword)
    EditText txtPassword;
    @Bind(R.id.input_layout_email)
    TextInputLayout inputLayoutEmail;
    @Bind(R.id.input_layout_password)
    TextInputLayout inputLayoutPassword;
    @Bind(R.id.txtLoginEmail)
    EditText txtLoginEmail;
    @Bind(R.id.txtLoginPassword)
    EditText txtLoginPassword;
    @Bind(R.id.btnForgetPassword)
    Button btnForgetPassword;
    @Bind(R.id.login_input_layout_email)
    TextInputLayout loginInputLayoutEmail;
    @Bind(R.id.login_input_layout_password)
    TextInputLayout loginInputLayoutPassword;
    @Bind(R.id.btnClose)
    ImageButton btnClose;
    @Bind(R.id.btnLoginForgetPassword)
    Button btnLoginForgetPassword;
    /**
     * Replaced by setupFacebook on every Facebook tap; onActivityResult hands it every result
     * whose request code is not RC_SIGN_IN.
     */
    private CallbackManager callbackManager;
    /**
     * Read from EXTRA_SHOW_LOGIN; stays false when the extra is missing, which selects the welcome
     * layout.
     */
    private boolean mLoginMode;
    private static final String TAG = "SignupActivity";
    /**
     * Request code for the Google resolution screen, letting onActivityResult tell its result
     * apart from the Facebook login result.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Null until the first Google tap, which is why onStart and onStop check it before connecting
     * or disconnecting.
     */
    private GoogleApiClient mGoogleApiClient;
    private boolean mShowFromWeb = false;
    /**
     * True while a resolution screen is open, so a second connection failure does not launch
     * another one.
     */
    private boolean mIsResolving = false;
    /**
     * True only between a Google tap and either a successful connection or a declined resolution;
     * without it, failures from the automatic reconnect in onStart would pop up sign-in screens
     * unasked.
     */
    private boolean mShouldResolve = false;
    public static final String EXTRA_SHOW_LOGIN = "showLogin";
    public static final String EXTRA_SHOW_FROM_WEB = "showFromWeb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must run before any bound field is touched; every view call below relies on the fields
        // being filled here.
        ButterKnife.bind(this);
        txtWelcome.setTypeface(Typefaces.get(this, Typefaces.FONT_GEORGIA));
        txtWeWillNever.setTypeface(Typefaces.get(this, Typefaces.FONT_GEORGIA));
        txtUseEmail.setTypeface(Typefaces.get(this, Typefaces.FONT_MONTSERRAT_REGULAR));
        btnSignup.setTypeface(Typefaces.get(this, Typefaces.FONT_MONTSERRAT_REGULAR));
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailSignup();
            }
        });
        btnLogin.setTypeface(Typefaces.get(this, Typefaces.FONT_MONTSERRAT_REGULAR));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailLogin();
            }
        });
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginFacebook();
            }
        });
        btnGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginGoogle();
            }
        });
        btnSignupEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signupClicked();
            }
        });
        btnLoginEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginClicked();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen was opened with EXTRA_SHOW_FROM_WEB, closing goes on to
                // WebActivity instead of just ending this activity.
                if (mShowFromWeb) {
                    didLoginAndOpenWeb();
                } else
                    finish();
            }
        });
        btnLoginForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true validates and sends the email from the log-in form; forgotPassword(false)
                // below uses the sign-up form's email field.
                forgotPassword(true);
            }
        });
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword(false);
            }
        });
        // Bundle.getBoolean returns false for a missing key, so an extras bundle lacking either
        // key leaves that flag false.
        if (getIntent().getExtras() != null) {
            mLoginMode = getIntent().getExtras().getBoolean(EXTRA_SHOW_LOGIN);
            mShowFromWeb = getIntent().getExtras().getBoolean(EXTRA_SHOW_FROM_WEB);
        }
        showLogin(mLoginMode);
    }

    /**
     * show=true turns on the heading, social buttons and email log-in panel without hiding the
     * sign-up panel or bottom buttons; callers such as showEmailLogin hide the bottom buttons
     * first. show=false resets to the welcome state with only bottom and social panels visible.
     */
    private void showLogin(boolean show) {
        if (show) {
            txtWelcome.setText("Log In");
            socialLayout.setVisibility(View.VISIBLE);
            emailLoginLayout.setVisibility(View.VISIBLE);
        } else {
            txtWelcome.setText("Welcome");
            bottomLayout.setVisibility(View.VISIBLE);
            emailSignupLayout.setVisibility(View.GONE);
            socialLayout.setVisibility(View.VISIBLE);
            emailLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the social and bottom panels for the email sign-up form under a "Sign Up" heading.
     */
    private void showEmailSignup() {
        txtWelcome.setText("Sign Up");
        emailSignupLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        socialLayout.setVisibility(View.GONE);
    }

    private void showEmailLogin() {
        bottomLayout.setVisibility(View.GONE);
        showLogin(true);
    }

    @Override
    protected void onStart() {
        // Reconnects a client built by an earlier Google tap when the activity comes back into
        // view; with mShouldResolve false, a failure here is only logged.
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    private void loginFacebook() {
        setupFacebook();
        // Asks for the email read permission because the Graph request later reads the email field
        // from the user's profile.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    private void loginGoogle() {
        setupGoogle();
        // Set before connect so that a failure on this attempt is allowed to start a resolution
        // screen in onConnectionFailed.
        mShouldResolve = true;
        mGoogleApiClient.connect();
    }

    /**
     * Builds a new client each time; the old one is disconnected first.
     */
    private void setupGoogle() {
        // The old client is disconnected first so two clients never both report to this activity's
        // callbacks.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(new Scope(Scopes.PROFILE))
                .addScope(new Scope(Scopes.EMAIL))
                .build();
    }

    private void setupFacebook() {
        // A new CallbackManager is made on each tap and registered on the shared LoginManager;
        // onActivityResult routes the login result through it to the callback below.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                Log.e(TAG, "onSuccess " + loginResult);
                didLoginWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "onError " + exception);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:" + requestCode + ":" + resultCode + ":" + data);
        // A returning resolution screen always clears mIsResolving and retries the connection; if
        // the user did not finish it (result not RESULT_OK), mShouldResolve is cleared so the
        // retry's failure does not reopen the screen.
        if (requestCode == RC_SIGN_IN) {
            // If the error resolution was not successful we should not resolve further.
            if (resultCode != RESULT_OK) {
                mShouldResolve = false;
            }

            mIsResolving = false;
            mGoogleApiClient.connect();
        } else {
            // Any other request code is treated as a Facebook login result.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected:" + bundle);
        // Cleared so that a later failure, such as after onStop and onStart, does not launch a
        // resolution screen unprompted.
        mShouldResolve = false;

        showSignedInUI();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.w(TAG, "onConnectionSuspended:" + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play services; try to resolve the error if a sign-in was requested.
        Log.d(TAG, "onConnectionFailed:" + connectionResult + " mIsResolving " + mIsResolving + " mShouldResolve " + mShouldResolve);

        // A resolution is only attempted after a user tap and when none is already open; otherwise
        // the failure is just logged.
        if (!mIsResolving && mShouldResolve) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, RC_SIGN_IN);
                    // The flag is set only after the screen has been launched; if launching
                    // throws, the catch below leaves it false and reconnects, and with
                    // mShouldResolve still true the next failure may try again.
                    mIsResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "Could not resolve ConnectionResult.", e);
                    mIsResolving = false;
                    mGoogleApiClient.connect();
                }
            } else {
                showErrorDialog(connectionResult);
            }
        }
    }

    private void showErrorDialog(ConnectionResult connectionResult) {
    }

    private void showSignedInUI() {
        updateUI(true);
    }

    private void showSignedOutUI() {
        updateUI(false);
    }

    private void updateUI(boolean signedIn) {

        if (signedIn) {
            // No sign-in request is made unless Google returns a profile for the connected
            // account.
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            Log.e(TAG, "currentPerson " + currentPerson);
            if (currentPerson != null) {
                new GetIdTokenTask().execute();

            }
        }
    }

    private void didLoginWithFacebook(final AccessToken accessToken) {
        Log.e(TAG, "didLoginWithFacebook");
        // The callback runs when the Graph request completes; if the response lacks an "email" or
        // "id" field, getString throws JSONException and the sign-in stops after printing the
        // trace.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response.getError() == null) {
                    try {
                        String facebookID = object.getString("id");
                        SyncHelper syncHelper = new SyncHelper();
                        // Passes the email, the Facebook user id, the "Facebook" label and the
                        // access token, with the same flag value as the sign-up form; only a
                        // successful result moves on to the web screen, a failure has no visible
                        // effect.
                        syncHelper.signupOrSignin(SignupActivity.this, object.getString("email"), facebookID, "Facebook", accessToken.getToken(), true, new LoginListener() {
                            @Override
                            public void didLogin(boolean done, String errorMessage) {
                                if (done) {
                                    didLoginAndOpenWeb();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, " facebook error " + response.getError());
                }
            }
        });
        Bundle params = new Bundle();
        // Limits the Graph "me" request to id, email and name; the request then runs
        // asynchronously and reports to the callback above.
        params.putString("fields", "id,email,name");
        request.setParameters(params);
        request.executeAsync();
    }

    private void didLoginAndOpenWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so Back from
        // WebActivity does not return to the sign-up screen.
        finishAffinity();

    }

    /**
     * GoogleAuthUtil.getToken blocks on the network, so the token is fetched in doInBackground and
     * the sign-in call is made from onPostExecute on the main thread.
     */
    private class GetIdTokenTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String accountName = Plus.AccountApi.getAccountName(mGoogleApiClient);
            Account account = new Account(accountName, GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
            String scopes = "audience:server:client_id:"
                    + SERVER_CLIENT_ID;
            // Stays null when getToken throws an IOException or GoogleAuthException, which
            // onPostExecute treats as "do nothing".
            String idToken = null;

            try {
                idToken = GoogleAuthUtil.getToken(getApplicationContext(), account, scopes);
            } catch (IOException e) {
                Log.e(TAG, "Error retrieving ID token.", e);
            } catch (GoogleAuthException e) {
                Log.e(TAG, "Error retrieving ID token.", e);
            }
            return idToken;
        }

        @Override
        protected void onPostExecute(String idToken) {
            // Stopped meanwhile: onStart reconnects, and onConnected starts a new task.
            Person currentPerson = mGoogleApiClient.isConnected() ? Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) : null;
            if (currentPerson == null)
                return;
            String googleID = currentPerson.getId();
            // The account name returned by the AccountApi is sent as the email for the Google
            // sign-in.
            String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
            // With no token no request is made and no message is shown.
            if (idToken != null) {
                SyncHelper syncHelper = new SyncHelper();
                syncHelper.signupOrSignin(SignupActivity.this, email, googleID, "Google", idToken, true, new LoginListener() {
                    @Override
                    public void didLogin(boolean done, String errorMessage) {
                        if (done) {
                            didLoginAndOpenWeb();
                        }
                    }
                });
            }
        }
    }

    private void signupClicked() {
        // Both validators are called before the && so both fields show their errors at once; a
        // short-circuit would skip the password check when the email fails.
        boolean validEmail = validateEmail();
        boolean validPassword = validatePassword();
        if (validEmail && validPassword) {
            // The dialog is closed in the listener on every outcome; the error toast goes through
            // runOnUiThread so it works whichever thread SyncHelper calls back on.
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Validating");
            SyncHelper syncHelper = new SyncHelper();
            syncHelper.signupOrSignin(SignupActivity.this, txtEmail.getText().toString(), null, "Email", txtPassword.getText().toString(), true, new LoginListener() {
                @Override
                public void didLogin(boolean done, final String errorMessage) {
                    dialog.dismiss();
                    if (done) {
                        didLoginAndOpenWeb();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignupActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Same flow as signupClicked but reads the log-in form fields and passes false as the flag.
     */
    private void loginClicked() {
        boolean validEmail = validateLoginEmail();
        boolean validPassword = validateLoginPassword();
        if (validEmail && validPassword) {
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Validating");
            SyncHelper syncHelper = new SyncHelper();
            syncHelper.signupOrSignin(SignupActivity.this, txtLoginEmail.getText().toString(), null, "Email", txtLoginPassword.getText().toString(), false, new LoginListener() {
                @Override
                public void didLogin(boolean done, final String errorMessage) {
                    dialog.dismiss();
                    if (done) {
                        didLoginAndOpenWeb();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignupActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        }
    }

    private boolean validateEmail() {
        String email = txtEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            inputLayoutEmail.setError("Please enter your email address.");
            requestFocus(inputLayoutEmail);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The blank check trims but the length check counts the raw text, so "   " gets the blank
     * message, "abc123" (6 chars) gets the length message, and " abc12 " (7 chars with spaces)
     * passes.
     */
    private boolean validatePassword() {
        if (txtPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError("Please enter your password.");
            requestFocus(txtPassword);
            return false;
        } else if (txtPassword.getText().toString().length() < 7) {
            inputLayoutPassword.setError("Your password must be at least 7 characters long.");
            requestFocus(txtPassword);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rules as validateEmail, applied to the log-in form's email field and its layout.
     */
    private boolean validateLoginEmail() {
        String email = txtLoginEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            loginInputLayoutEmail.setError("Please enter your email address.");
            requestFocus(loginInputLayoutEmail);
            return false;
        } else {
            loginInputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same rules as validatePassword, applied to the log-in form's password field and its layout.
     */
    private boolean validateLoginPassword() {
        if (txtLoginPassword.getText().toString().trim().isEmpty()) {
            loginInputLayoutPassword.setError("Please enter your password.");
            requestFocus(txtLoginPassword);
            return false;
        } else if (txtLoginPassword.getText().toString().length() < 7) {
            loginInputLayoutPassword.setError("Your password must be at least 7 characters long.");
            requestFocus(txtLoginPassword);
            return false;
        } else {
            loginInputLayoutPassword.setErrorEnabled(false);
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty also returns true for null, so a null string is rejected before the
        // pattern is matched.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Only the email is validated here; the password field of the chosen form is ignored.
     */
    private void forgotPassword(boolean isLoginEmail) {
        boolean validEmail = false;
        if (isLoginEmail)
            validEmail = validateLoginEmail();
        else
            validEmail = validateEmail();
        if (validEmail) {
            final ProgressDialog dialog = ProgressDialog.show(this, "", "Validating");
            SyncHelper syncHelper = new SyncHelper();
            // The email sent comes from the same form that was validated, chosen by isLoginEmail.
            syncHelper.forgotPassword(SignupActivity.this, isLoginEmail ? txtLoginEmail.getText().toString() : txtEmail.getText().toString(), new ResetPasswordListener() {
                @Override
                public void didResetPassword(boolean done, final String errorMessage) {
                    dialog.dismiss();
                    // On success a fixed instruction toast is shown; on failure the message from
                    // SyncHelper is shown instead, both posted to the UI thread.
                    if (done) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignupActivity.this, "Check Your Email to Reset Password", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SignupActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

        }
    }


}
