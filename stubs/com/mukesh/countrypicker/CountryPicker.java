// Small working replacement for com.mukesh.countrypicker (a country-picker dialog, not served): only the
// members the app calls. Names and ISO codes come from the platform's locale data, which has no dial
// codes or flags: those are passed as null and 0.
package com.mukesh.countrypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

    private static final String ARG_TITLE = "title";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        picker.setArguments(arguments);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] codes = Locale.getISOCountries();
        final Locale[] countries = new Locale[codes.length];
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            countries[i] = new Locale("", codes[i]);
        }
        final Collator collator = Collator.getInstance();
        Arrays.sort(countries, new Comparator<Locale>() {
            @Override
            public int compare(Locale first, Locale second) {
                return collator.compare(first.getDisplayCountry(), second.getDisplayCountry());
            }
        });
        for (int i = 0; i < countries.length; i++) {
            names[i] = countries[i].getDisplayCountry();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelectCountry(names[which], countries[which].getCountry(), null, 0);
                        }
                    }
                })
                .create();
    }
}
