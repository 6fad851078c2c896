/*
 * Gives EditText fields one look and set of input rules for phone, verification code, password and
 * plain number entry. Colours come from app resources, read once when the class loads, which
 * overwrites the hex defaults. Each init method without a hint argument delegates with null, which
 * picks a built-in default hint, and every init method sets single-line input and both colours.
 */
package com.torrato.songqi.customer.utils;

import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.application.QZDApplication;

public class UIMaker
{
	private static int textColor = 0xff888888;
	private static int textHintColor = 0xffcccccc;

	static
	{
		// Runs on first use of the class, so QZDApplication.getInstance must already return a
		// usable context.
		textColor = ContextCompat.getColor(QZDApplication.getInstance(), R.color.appTextColor);
		textHintColor = ContextCompat.getColor(QZDApplication.getInstance(), R.color.appTextLightColor);
	}

	public static void initPhoneField(EditText editText)
	{
		initPhoneField(editText, null);
	}

	public static void initPhoneField(EditText editText, String hint)
	{

		editText.setHint(hint == null ? "请输入手机号" : hint);
		editText.setMaxLines(1);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setSingleLine(true);
		InputFilter[] fillterArr = new InputFilter[1];
		// Caps entry at 11 characters; setFilters replaces any filters the field had.
		fillterArr[0] = new InputFilter.LengthFilter(11);
		editText.setFilters(fillterArr);
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);

	}

	public static void initVerifyCodeField(EditText editText)
	{
		initVerifyCodeField(editText, null);
	}

	public static void initVerifyCodeField(EditText editText, String hint)
	{
		editText.setHint(hint == null ? "请输入验证码" : hint);
		editText.setMaxLines(1);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSingleLine(true);
		InputFilter[] fillterArr = new InputFilter[1];
		// Verification codes are limited to 6 digits.
		fillterArr[0] = new InputFilter.LengthFilter(6);
		editText.setFilters(fillterArr);
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);
	}

	public static void initPasswordField(EditText editText)
	{
		initPasswordField(editText, null);
	}

	public static void initPasswordField(EditText editText, String hint)
	{

		editText.setHint(hint == null ? "请输入密码" : hint);
		editText.setMaxLines(1);
		editText.setSingleLine(true);
		// The password variation takes effect only combined with TYPE_CLASS_TEXT; no length limit
		// is set here.
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);
	}

	public static void initNumberInput(EditText editText)
	{
		// Sets no hint and no length filter; pair with setMaxLength to cap length.
		editText.setMaxLines(1);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSingleLine(true);
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);
	}

	public static void setMaxLength(EditText editText, int max)
	{
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(max);
		// Replaces all existing filters, so calling this after an init method overrides the length
		// that method set.
		editText.setFilters(filters);
	}
}
