/*
 * Connects EvaluateActivity's view fields and its submit handler to a view hierarchy through
 * ButterKnife. bind finds each view by id in the source, casts it to the field's type and stores
 * it on the target. It then sends submit-button clicks to target.click. unbind clears the same six
 * fields so the activity stops holding the views.
 */
package com.torrato.songqicustomer.ui.order;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrato.songqicustomer.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is absent from the
        // source. castView does the same when the view is not of the field's type. So a layout
        // missing any of these ids stops binding at that point.
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = (TextView) finder.castView(view, R.id.mobile, "field 'mobile'");
        view = (View) finder.findRequiredView(source, R.id.rating_bar_indicator, "field 'rating_bar_indicator'");
        target.rating_bar_indicator = (AppCompatRatingBar) finder.castView(view, R.id.rating_bar_indicator, "field 'rating_bar_indicator'");
        view = (View) finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar'");
        target.rating_bar = (AppCompatRatingBar) finder.castView(view, R.id.rating_bar, "field 'rating_bar'");
        view = (View) finder.findRequiredView(source, R.id.evaluate_text, "field 'evaluate_text'");
        target.evaluate_text = (EditText) finder.castView(view, R.id.evaluate_text, "field 'evaluate_text'");
        // The submit view is looked up but not stored in a field; only a click listener is
        // attached to it, and the description names the click method for error messages.
        view = (View) finder.findRequiredView(source, R.id.submit, "method 'click'");
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main
        // thread has re-enabled clicking after the last accepted one, so a fast double tap reaches
        // click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set; the click listener on submit stays attached to the
        // view.
        target.avatar = null;
        target.name = null;
        target.mobile = null;
        target.rating_bar_indicator = null;
        target.rating_bar = null;
        target.evaluate_text = null;
    }
}
