// Stand-in for CountryCodePicker (com.rilixtech; not the real library): a country-code label joined to
// a phone number field. The country is the device's (United States when unknown); number checks are
// done by libphonenumber.
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import java.util.Locale;

public class CountryCodePicker extends LinearLayout {
  private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
  private final TextView codeView;
  private String regionCode;
  private TextView phoneNumberView;

  public CountryCodePicker(Context context) {
    this(context, null);
  }

  public CountryCodePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    String country = Locale.getDefault().getCountry();
    // The country stays the device's, or US when libphonenumber has no code for it; the real
    // picker lets the user choose another.
    regionCode = phoneNumberUtil.getCountryCodeForRegion(country) != 0 ? country : "US";
    codeView = new TextView(context);
    addView(codeView);
    codeView.setText(getSelectedCountryCodeWithPlus());
  }

  public String getSelectedCountryCode() {
    return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(regionCode));
  }

  public String getSelectedCountryCodeWithPlus() {
    return "+" + getSelectedCountryCode();
  }

  public void registerPhoneNumberTextView(TextView textView) {
    phoneNumberView = textView;
  }

  /** The full number in E.164 form: the country code and the field's digits. */
  public String getNumber() {
    String digits = phoneNumberView == null ? "" : phoneNumberView.getText().toString().replaceAll("[^0-9]", "");
    try {
      return phoneNumberUtil.format(phoneNumberUtil.parse(digits, regionCode), PhoneNumberUtil.PhoneNumberFormat.E164);
    } catch (NumberParseException e) {
      return getSelectedCountryCodeWithPlus() + digits;
    }
  }

  public boolean isValid() {
    if (phoneNumberView == null) return false;
    try {
      return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumberView.getText().toString(), regionCode));
    } catch (NumberParseException e) {
      return false;
    }
  }
}
