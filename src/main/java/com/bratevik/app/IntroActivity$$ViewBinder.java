/*
 * Connects IntroActivity's fields to the views of an inflated layout and later releases them. bind
 * looks up each view by its resource id through the Finder, casts it to the field's type and
 * stores it on the target. unbind sets the same nine fields back to null. bind must run before the
 * activity touches any of these fields.
 */
package com.bratevik.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as required, so if the layout lacks one of these ids, binding fails at
   * once and the message names the field. castView then fits the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.txtHeader, "field 'txtHeader'");
    view = finder.findRequiredView(source, R.id.txtDetailHeader, "field 'txtDetailHeader'");
    target.txtDetailHeader = finder.castView(view, R.id.txtDetailHeader, "field 'txtDetailHeader'");
    view = finder.findRequiredView(source, R.id.btnSignup, "field 'btnSignup'");
    target.btnSignup = finder.castView(view, R.id.btnSignup, "field 'btnSignup'");
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btnSkip, "field 'btnSkip'");
    target.btnSkip = finder.castView(view, R.id.btnSkip, "field 'btnSkip'");
    view = finder.findRequiredView(source, R.id.imgBase, "field 'imgBase'");
    target.imgBase = finder.castView(view, R.id.imgBase, "field 'imgBase'");
    view = finder.findRequiredView(source, R.id.imgTmp, "field 'imgTmp'");
    target.imgTmp = finder.castView(view, R.id.imgTmp, "field 'imgTmp'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.layout_pageDots, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.layout_pageDots, "field 'dotsLayout'");
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.txtHeader = null;
    target.txtDetailHeader = null;
    target.btnSignup = null;
    target.btnLogin = null;
    target.btnSkip = null;
    target.imgBase = null;
    target.imgTmp = null;
    target.imgLogo = null;
    target.dotsLayout = null;
  }
}
