/*
 * Shows the signed-in user's name and entry count and up to five purchasable entry packages, and
 * runs the payment and purchase flow. On creation it binds the views, collects the buy buttons in
 * order, requests packages and profile, and starts the PayPal service with the configuration used
 * later for payments. Tapping a package opens a card-or-PayPal chooser; each path stores the
 * package id, launches a payment screen for a result, and onActivityResult sends the returned
 * token or payment id to the server. A successful purchase then reloads the profile. Network calls
 * run on the base class scheduler, deliver results on the main thread, and are kept in the
 * inherited subscriptions holder.
 */
package com.nortanix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortanix.R;
import com.nortanix.data.impl.PCApiClient;
import com.nortanix.data.model.request.BuyPackageRequest;
import com.nortanix.data.model.response.BuyPackageResponse;
import com.nortanix.data.model.response.GetPackagesResponse;
import com.nortanix.data.model.response.GetProfileResponse;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PCMainActivity extends PCBaseUploadPhotoActivity {

    /**
     * These codes tell onActivityResult which payment screen has returned.
     */
    private static final int REQUEST_CODE_STRIPE = 1;
    private static final int REQUEST_CODE_PAYPAL = 2;

    /**
     * Static so it can be set before any instance resumes; the next onResume consumes it and
     * clears it.
     */
    private static Uri uriToOpenEditor;

    @Bind(R.id.buy_btn_one)
    Button buttonOne;
    @Bind(R.id.buy_btn_two)
    Button buttonTwo;
    @Bind(R.id.buy_btn_three)
    Button buttonThree;
    @Bind(R.id.buy_btn_four)
    Button buttonFour;
    @Bind(R.id.buy_btn_five)
    Button buttonFive;

    @Bind(R.id.main_tv_name)
    TextView textViewName;
    @Bind(R.id.main_tv_entries)
    TextView textViewEntries;

    @Bind(R.id.main_btn_coupon)
    TextView buttonCoupon;

    private Observable<GetProfileResponse> meObservable;
    private Observable<GetPackagesResponse> packagesObservable;
    private Observable<BuyPackageResponse> buyObservable;

    /**
     * Buy buttons in display order: index i shows the i-th package returned by the server.
     */
    private List<Button> buttons;
    /**
     * Package chosen for payment. It is written just before a payment screen launches and read
     * when that screen's result arrives, which ties the result back to the tapped package.
     */
    private int packageToBuyId;

    /**
     * Built once in onCreate and passed both to the service and to every PayPal payment intent.
     */
    private PayPalConfiguration payPalConfiguration;

    public static void setUriToOpenEditor(Uri value) {
        uriToOpenEditor = value;
    }

    public static void start(Context context) {
        Intent i = new Intent(context, PCMainActivity.class);
        // Together with NEW_TASK, CLEAR_TASK empties the existing task first, so this screen
        // becomes the root and Back does not return to earlier screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcmain);
        ButterKnife.bind(this);
        setupView();
        retrievePackages();
        retrieveMe();

        // The client id comes from a string resource and the production environment is used; the
        // service started here is stopped in onDestroy.
        payPalConfiguration = new PayPalConfiguration()
                .clientId(getString(R.string.paypal_api_key))
                .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION);
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the name and entry count are refreshed each time.
        retrieveMe();

        // A pending image is opened in the upload editor once; clearing it stops the editor from
        // reopening on the next resume.
        if (uriToOpenEditor != null) {
            PCUploadPhotoActivity.start(PCMainActivity.this, uriToOpenEditor);
            setUriToOpenEditor(null);
        }
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are acted on; a cancelled payment screen falls through to super
        // and no purchase is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_STRIPE) {
                String token = data.getStringExtra(PCStripeActivity.EXTRA_TOKEN);
                // When the card screen returns no token, no purchase request is made.
                if (token != null)
                    buyPackage(packageToBuyId, token, null);
            } else if (requestCode == REQUEST_CODE_PAYPAL) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // toString(4) logs the confirmation as JSON indented by four spaces; a
                        // JSON failure is only logged and the purchase still goes ahead.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                    // The PayPal path sends the payment id with a null card token, the reverse of
                    // the card path.
                    buyPackage(packageToBuyId, null, confirm.getProofOfPayment().getPaymentId());
                }
            }
        }
        // super runs for every result, so request codes other than the two above still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.main_btn_upload_photo)
    public void handleUploadClicked() {
        showUploadActionDialog();
    }

    @OnClick(R.id.main_btn_logout)
    public void handleLogoutClicked() {
        logout();
    }

    @OnClick(R.id.main_btn_share)
    public void handleShareClicked() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Bright Frame Worldwide Photo " +
                    "Competition ...it could be you! http://brightframe.example");
            // No chooser is used; when no app handles ACTION_SEND, startActivity throws and the
            // catch shows the no_app message instead.
            startActivity(intent);
        } catch (Exception e) {
            showMessage(R.string.no_app);
        }
    }

    @OnClick(R.id.main_btn_coupon)
    public void handleCouponClicked() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.coupon_url)));
            // The coupon address comes from a string resource; if no app can open it, the same
            // no_app message is shown.
            startActivity(i);
        } catch (Exception e) {
            showMessage(R.string.no_app);
        }
    }

    @OnClick(R.id.tv_terms)
    public void handleTermsClicked() {
        openTermsAndConditions();
    }

    private void setupView() {
        buttons = new ArrayList<>();
        buttons.add(buttonOne);
        buttons.add(buttonTwo);
        buttons.add(buttonThree);
        buttons.add(buttonFour);
        buttons.add(buttonFive);
        // OR-ing keeps the existing paint flags while adding the underline.
        buttonCoupon.setPaintFlags(buttonCoupon.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void retrieveMe() {
        meObservable = PCApiClient.getInstance().getMe();
        // subscribeOn runs the request on the base class scheduler, and observeOn delivers the
        // callbacks on the main thread so views can be updated.
        subscriptions.add(meObservable.subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetProfileResponse>() {
                    @Override
                    public void onCompleted() {
                        // This request shows no progress of its own; hiding here can end an
                        // indicator started by retrievePackages.
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetProfileResponse getMeResponse) {
                        onMeReceived(getMeResponse);
                    }
                }));
    }

    private void retrievePackages() {
        showProgress(R.string.loading);
        packagesObservable = PCApiClient.getInstance().getPackages();
        subscriptions.add(packagesObservable.subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPackagesResponse>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showMessage(R.string.problems_with_connection);
                    }

                    @Override
                    public void onNext(GetPackagesResponse getPackagesResponse) {
                        // Progress is hidden on the first item and again in onCompleted.
                        hideProgress();
                        // getOptions may be null; onPackagesReceived ignores a null list.
                        onPackagesReceived(getPackagesResponse.getOptions());
                    }
                }));
    }

    /**
     * In the calls from onActivityResult, exactly one of the two tokens is non-null; the request
     * carries both fields, with the unused one left null.
     */
    private void buyPackage(int packageId, String stripeToken, String paypalToken) {
        showProgress(R.string.loading);
        BuyPackageRequest request = new BuyPackageRequest();
        request.setPackageId(packageId);
        request.setStripeToken(stripeToken);
        request.setPaypalToken(paypalToken);
        buyObservable = PCApiClient.getInstance().buyPackage(request);
        subscriptions.add(buyObservable.subscribeOn(getSchedulerInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyPackageResponse>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showMessage(R.string.problems_with_connection);
                    }

                    @Override
                    public void onNext(BuyPackageResponse buyPackageResponse) {
                        // The server's message is shown as is, and the profile is reloaded so the
                        // entry count includes the purchase.
                        showMessage(buyPackageResponse.getMsg());
                        retrieveMe();
                    }
                }));
    }

    /**
     * Fills buttons up to the shorter of the list and the button list. With three packages, only
     * the first three buttons get text and a listener; packages after the fifth are not shown.
     */
    private void onPackagesReceived(final List<GetPackagesResponse.GetPackagesResponseItem> items) {
        if (items != null) {
            for (int i = 0; i < items.size() && buttons.size() > i; i++) {
                Button b = buttons.get(i);
                final GetPackagesResponse.GetPackagesResponseItem item = items.get(i);
                // Example: 1 entry at a cost of 5 gives "Enter\n1 photo\n$5"; only exactly one
                // entry uses the singular.
                b.setText("Enter\n" + (item.getEntries() == 1 ?
                        item.getEntries() + " photo" : item.getEntries() + " photos") + "\n$" + item.getCost());
                // Each button captures its own item, so it opens the dialog for its own package.
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPaymentActionDialog(item);
                    }
                });
            }
        }
    }

    private void onMeReceived(GetProfileResponse response) {
        if (response != null) {
            textViewName.setText(response.getName());

            // Singular only for exactly 1, so 0 reads "You have 0 entries".
            String s = response.getEntries() == 1 ? "entry" : "entries";
            textViewEntries.setText("You have " + response.getEntries() + " " + s);
        }
    }

    protected void showPaymentActionDialog(final GetPackagesResponse.GetPackagesResponseItem item) {
        // The array order defines the which index below: 0 is card, 1 is PayPal.
        String[] items = new String[]{getString(R.string.credit_card), getString(R.string.paypal)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    onStripeClicked(item);
                } else if (which == 1) {
                    onPaypalClicked(item);
                }
                // The dialog is dismissed after either choice.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void onStripeClicked(final GetPackagesResponse.GetPackagesResponseItem item) {
        // Stored before launch because the card screen returns only a token, not the package.
        packageToBuyId = item.getId();
        Intent i = new Intent(PCMainActivity.this, PCStripeActivity.class);
        startActivityForResult(i, REQUEST_CODE_STRIPE);
    }

    private void onPaypalClicked(final GetPackagesResponse.GetPackagesResponseItem item) {
        packageToBuyId = item.getId();
        String s =  item.getEntries() == 1 ?
                item.getEntries() + " photo" : item.getEntries() + " photos";
        // The amount is the package cost in USD with a sale intent, and the description is the
        // entry text, e.g. "3 photos".
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(item.getCost()),
                "USD", s, PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(PCMainActivity.this, PaymentActivity.class);
        // The same configuration given to the service is attached to the payment intent.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, payPalConfiguration);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, REQUEST_CODE_PAYPAL);
    }
}
