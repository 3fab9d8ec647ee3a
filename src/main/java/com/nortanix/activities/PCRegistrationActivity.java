/*
 * Runs the account sign-up screen: the user fills text fields, picks a birth date and a country
 * through dialogs, accepts the terms and confirms. Confirm collects the inputs, validates them in
 * a fixed order and, if all pass, sends a RegisterRequest through the API client on a background
 * scheduler. On success the returned token is saved and the main screen is started; failures show
 * a message. setupView mirrors the dateOfBirth and country fields into their text views and runs
 * again after each dialog changes them.
 */
package com.nortanix.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortanix.R;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.PCApiError;
import com.nortanix.data.model.request.RegisterRequest;
import com.nortanix.data.model.response.RegisterResponse;
import com.nortanix.utils.PCUserManager;
import com.nortanix.utils.PCUtils;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

import java.util.Calendar;
import java.util.Date;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PCRegistrationActivity extends PCBaseActivity {

    @Bind(R.id.registration_et_username)
    EditText editTextUsername;
    @Bind(R.id.registration_et_password)
    EditText editTextPassword;
    @Bind(R.id.registration_et_name)
    EditText editTextName;
    @Bind(R.id.registration_et_surname)
    EditText editTextSurname;
    @Bind(R.id.registration_et_email)
    EditText editTextEmail;
    @Bind(R.id.registration_tv_date_of_birth)
    TextView textViewDateOfBirth;
    @Bind(R.id.registration_tv_country)
    TextView textViewCountry;
    @Bind(R.id.registration_switch_accept_terms)
    SwitchCompat switchTerms;

    /**
     * Holds the last registration call; the subscription to it is kept in the inherited
     * subscriptions collection.
     */
    private Observable<RegisterResponse> registerObservable;
    /**
     * Stays null until a country is picked, and a null country fails validation with the
     * country-empty message.
     */
    private String country;
    /**
     * Starts at the moment the screen is created, so the date shown and sent is today until the
     * user picks another.
     */
    private Date dateOfBirth = new Date();

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PCRegistrationActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcregistration);
        // Binding must come before setupView, which writes to the bound text views.
        ButterKnife.bind(this);

        setupView();
    }

    @OnClick(R.id.registration_btn_confirm)
    public void handleRegisterClicked() {
        hideKeyboard();

        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();
        String name = editTextName.getText().toString();
        String surname = editTextSurname.getText().toString();
        String email = editTextEmail.getText().toString();
        // The date is formatted for the back end before validation, so the date check tests the
        // formatted string rather than the Date.
        String dateOfBirth = PCUtils.formatDateForBackEnd(this.dateOfBirth);

        // Validation shows at most one message. For example, an empty username and an empty
        // password report only the username, and no request is sent.
        if (validateRegistrationData(username, password, name, surname, email, dateOfBirth, country)) {
            RegisterRequest request = new RegisterRequest(username, password, name, surname, email, dateOfBirth, country);
            performRegistration(request);
        }
    }

    @OnClick(R.id.registration_tv_date_of_birth)
    public void handleDateOfBirthClicked() {
        // The picker opens on the stored date. Calendar months and DatePicker months are both
        // zero-based, so month passes through unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateOfBirth);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh calendar keeps the current time of day and replaces only year, month and
                // day, so the stored date carries the clock time of the pick.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                PCRegistrationActivity.this.dateOfBirth = calendar.getTime();
                setupView();
            }
        }, year, month, day).show();
    }

    @OnClick(R.id.registration_tv_country)
    public void handleCountryClicked() {
        // The picker reports the country's display name, code and dial code; only the name is
        // kept, and that name is what the request sends.
        final CountryPicker picker = CountryPicker.newInstance(getString(R.string.pick_country));
        picker.setListener(new CountryPickerListener() {

            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                country = name;
                hideKeyboard();
                setupView();
                // The picker is dismissed from inside its own listener, which is why it is held in
                // a final local.
                picker.dismiss();
            }
        });
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    @OnClick(R.id.tv_terms)
    public void handleTermsClicked() {
        openTermsAndConditions();
    }

    private void setupView() {
        // Country text is set only once one is chosen, so until then the view keeps its text from
        // the layout.
        textViewDateOfBirth.setText(PCUtils.formatDateForView(dateOfBirth));
        if (country != null) {
            textViewCountry.setText(country);
        }
    }

    private void performRegistration(RegisterRequest request) {
        // Progress is shown before subscribing and hidden in each of onNext, onError and
        // onCompleted.
        showProgress(R.string.loading);

        registerObservable = PCApiClient.getInstance().register(request);
        // The network call runs on getSchedulerInstance and its callbacks on the main thread. The
        // resulting subscription goes into the shared subscriptions collection.
        subscriptions.add(registerObservable
                .subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterResponse>() {

                    //Called when the Observable finishes.
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error with a parsable body shows the server's message; any
                        // other error shows the connection message.
                        hideProgress();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            PCApiError apiError = PCUtils.parseError(exception);
                            if (apiError != null) {
                                showMessage(apiError.getBestMessage());
                            } else {
                                showMessage(R.string.problems_with_connection);
                            }
                        } else {
                            showMessage(R.string.problems_with_connection);
                        }
                    }

                    @Override
                    public void onNext(RegisterResponse response) {
                        // Progress is hidden here too because the main screen starts before
                        // onCompleted runs. That start clears this task.
                        hideProgress();
                        // The user's snapshot token from the response is saved as the access token
                        // before navigating, so it is stored before the main screen starts.
                        PCUserManager.saveAccessToken(getApplicationContext(), response.getUser().getSnapshotToken());
                        PCMainActivity.start(PCRegistrationActivity.this);
                    }
                }));
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing its message; the
     * terms switch is checked last. Returns true only when every check passes, and the caller
     * sends nothing on false.
     */
    private boolean validateRegistrationData(String username, String password, String name, String surname, String email, String dateOfBirth, String country) {
        boolean valid = false;
        if (TextUtils.isEmpty(username)) {
            showMessage(R.string.username_empty);
        } else if (TextUtils.isEmpty(password)) {
            showMessage(R.string.password_empty);
        } else if (TextUtils.isEmpty(name)) {
            showMessage(R.string.name_empty);
        } else if (TextUtils.isEmpty(surname)) {
            showMessage(R.string.surname_empty);
        } else if (TextUtils.isEmpty(email)) {
            showMessage(R.string.email_empty);
        } else if (TextUtils.isEmpty(dateOfBirth)) {
            showMessage(R.string.date_of_birth_empty);
        } else if (TextUtils.isEmpty(country)) {
            showMessage(R.string.country_empty);
        } else if (!switchTerms.isChecked()) {
            showMessage(R.string.message_accept_terms);
        } else {
            valid = true;
        }
        return valid;
    }
}
