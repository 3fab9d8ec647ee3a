// Small working replacement for com.mukesh.countrypicker (a country-picker dialog, not served): only the
// members the app calls. Names and ISO codes come from the platform's locale data, which has no dial
// codes or flags: those are passed as null and 0.
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
