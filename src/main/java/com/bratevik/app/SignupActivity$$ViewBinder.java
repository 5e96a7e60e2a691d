/*
 * Wires the views of the signup layout into the matching fields of a SignupActivity, and releases
 * them again. bind looks up each view id through the Finder in the given source, then castView
 * converts the found view to the field's declared type before it is assigned. The text passed with
 * each id names the field, so a missing or mismatched view can be reported by field name. unbind
 * sets the same fields that bind fills back to null, so the activity stops holding the view
 * objects.
 */
package com.bratevik.app;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The type parameter allows binding into SignupActivity or a subclass; the fields are written
 * directly, so they must stay non-private and in this package.
 */
public class SignupActivity$$ViewBinder<T extends com.bratevik.app.SignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find result is consumed by the castView on the
    // next line before it is replaced.
    View view;
    // findRequiredView treats the view as mandatory: if the id is absent from the layout it fails
    // with an error naming the field in this description rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.txtWelcome, "field 'txtWelcome'");
    target.txtWelcome = finder.castView(view, R.id.txtWelcome, "field 'txtWelcome'");
    view = finder.findRequiredView(source, R.id.txtWeWillNever, "field 'txtWeWillNever'");
    target.txtWeWillNever = finder.castView(view, R.id.txtWeWillNever, "field 'txtWeWillNever'");
    view = finder.findRequiredView(source, R.id.txtUseEmail, "field 'txtUseEmail'");
    target.txtUseEmail = finder.castView(view, R.id.txtUseEmail, "field 'txtUseEmail'");
    view = finder.findRequiredView(source, R.id.btnSignup, "field 'btnSignup'");
    target.btnSignup = finder.castView(view, R.id.btnSignup, "field 'btnSignup'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btnFacebook, "field 'btnFacebook'");
    target.btnFacebook = finder.castView(view, R.id.btnFacebook, "field 'btnFacebook'");
    view = finder.findRequiredView(source, R.id.btnGooglePlus, "field 'btnGooglePlus'");
    target.btnGooglePlus = finder.castView(view, R.id.btnGooglePlus, "field 'btnGooglePlus'");
    view = finder.findRequiredView(source, R.id.emailSignupLayout, "field 'emailSignupLayout'");
    target.emailSignupLayout = finder.castView(view, R.id.emailSignupLayout, "field 'emailSignupLayout'");
    view = finder.findRequiredView(source, R.id.socialLayout, "field 'socialLayout'");
    target.socialLayout = finder.castView(view, R.id.socialLayout, "field 'socialLayout'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.emailLoginLayout, "field 'emailLoginLayout'");
    target.emailLoginLayout = finder.castView(view, R.id.emailLoginLayout, "field 'emailLoginLayout'");
    view = finder.findRequiredView(source, R.id.btnSignupEmail, "field 'btnSignupEmail'");
    target.btnSignupEmail = finder.castView(view, R.id.btnSignupEmail, "field 'btnSignupEmail'");
    view = finder.findRequiredView(source, R.id.btnLoginEmail, "field 'btnLoginEmail'");
    target.btnLoginEmail = finder.castView(view, R.id.btnLoginEmail, "field 'btnLoginEmail'");
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txtEmail, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.txtPassword, "field 'txtPassword'");
    // The layout id and the field name differ here (underscored id, camel-case field); the
    // description always quotes the field name, not the id.
    view = finder.findRequiredView(source, R.id.input_layout_email, "field 'inputLayoutEmail'");
    target.inputLayoutEmail = finder.castView(view, R.id.input_layout_email, "field 'inputLayoutEmail'");
    view = finder.findRequiredView(source, R.id.input_layout_password, "field 'inputLayoutPassword'");
    target.inputLayoutPassword = finder.castView(view, R.id.input_layout_password, "field 'inputLayoutPassword'");
    view = finder.findRequiredView(source, R.id.txtLoginEmail, "field 'txtLoginEmail'");
    target.txtLoginEmail = finder.castView(view, R.id.txtLoginEmail, "field 'txtLoginEmail'");
    view = finder.findRequiredView(source, R.id.txtLoginPassword, "field 'txtLoginPassword'");
    target.txtLoginPassword = finder.castView(view, R.id.txtLoginPassword, "field 'txtLoginPassword'");
    view = finder.findRequiredView(source, R.id.btnForgetPassword, "field 'btnForgetPassword'");
    target.btnForgetPassword = finder.castView(view, R.id.btnForgetPassword, "field 'btnForgetPassword'");
    view = finder.findRequiredView(source, R.id.login_input_layout_email, "field 'loginInputLayoutEmail'");
    target.loginInputLayoutEmail = finder.castView(view, R.id.login_input_layout_email, "field 'loginInputLayoutEmail'");
    view = finder.findRequiredView(source, R.id.login_input_layout_password, "field 'loginInputLayoutPassword'");
    target.loginInputLayoutPassword = finder.castView(view, R.id.login_input_layout_password, "field 'loginInputLayoutPassword'");
    // castView returns the type the field expects, so this view is taken as an ImageButton while
    // most others are Buttons, TextViews or layouts.
    view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.btnLoginForgetPassword, "field 'btnLoginForgetPassword'");
    target.btnLoginForgetPassword = finder.castView(view, R.id.btnLoginForgetPassword, "field 'btnLoginForgetPassword'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigns them; a field added to bind must also be
    // nulled here, or the activity keeps a reference to that view after unbind.
    target.txtWelcome = null;
    target.txtWeWillNever = null;
    target.txtUseEmail = null;
    target.btnSignup = null;
    target.btnLogin = null;
    target.btnFacebook = null;
    target.btnGooglePlus = null;
    target.emailSignupLayout = null;
    target.socialLayout = null;
    target.bottomLayout = null;
    target.emailLoginLayout = null;
    target.btnSignupEmail = null;
    target.btnLoginEmail = null;
    target.txtEmail = null;
    target.txtPassword = null;
    target.inputLayoutEmail = null;
    target.inputLayoutPassword = null;
    target.txtLoginEmail = null;
    target.txtLoginPassword = null;
    target.btnForgetPassword = null;
    target.loginInputLayoutEmail = null;
    target.loginInputLayoutPassword = null;
    target.btnClose = null;
    target.btnLoginForgetPassword = null;
  }
}
