/*
 * Static helpers for Glide image loading, a connectivity check, API error parsing and date
 * formatting. Each image method builds a Glide request from the view's context, and the methods
 * differ in source (resource id, URL or file), scaling, caching and callbacks. Most of them return
 * without loading when that source is empty or missing. parseError reads a Retrofit HttpException
 * body with Jackson into PCApiError. Each date formatter makes its own SimpleDateFormat per call,
 * since that class must not be shared across threads.
 */
package com.nortanix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nortanix.data.model.PCApiError;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class PCUtils {

    // ---------------------------------------------------------// Glide

    public static void showImage(ImageView imageView, int defaultImageId, String url, int width, int height) {
        // The default is set at once, so the view shows it before Glide's request starts instead
        // of an older image; the placeholder repeats it inside the request.
        imageView.setImageResource(defaultImageId);
        // A null or empty url loads the default resource itself at the requested size, so no error
        // fallback is needed.
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(defaultImageId).asBitmap().placeholder(defaultImageId)
                    .centerCrop().override(width, height).into(imageView);
        } else {
            // error() swaps in the default when the URL fails to load.
            Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(defaultImageId)
                    .error(defaultImageId).centerCrop().override(width, height).into(imageView);
        }
    }

    public static void showImage(ImageView imageView, @Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            // A null or empty url returns without touching the view, so an earlier image stays
            // visible.
            Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop().into(imageView);
        }
    }

    public static void clearImage(ImageView imageView) {
        // Cancels any pending Glide request for the view, so a late load cannot overwrite what is
        // set next.
        Glide.clear(imageView);
    }

    public static void showImage(ImageView imageView, @Nullable File file) {
        if (file != null && file.exists()) {
            // Both caches are skipped so that a file rewritten under the same path is read fresh
            // each time.
            Glide.with(imageView.getContext()).load(file)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    public static void showImage(ImageView imageView, @Nullable File file, int width, int height) {
        // A null or missing file, or a zero or negative size, returns without loading.
        if (file != null && file.exists() && width > 0 && height > 0) {
            Glide.with(imageView.getContext()).load(file)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .override(width, height)
                    .into(imageView);
        }
    }

    public static void showImageFitCenter(ImageView imageView, @Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            // Unlike the other URL loaders, this scales the whole image to fit the view instead of
            // cropping it.
            Glide.with(imageView.getContext()).load(url).asBitmap().fitCenter().into(imageView);
        }
    }

    public static void showImage(ImageView imageView, @Nullable String url, final ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url)
                    .asBitmap()
                    .centerCrop()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onError();
                            }
                            // Returning false lets Glide carry on with its normal handling, so the
                            // view still gets the bitmap or the error; the listener, which may be
                            // null, only observes.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean
                                isFromMemoryCache, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onLoaded();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }


    public static void showImageRounded(final ImageView imageView, int defaultImageId, String url, int width, int height) {
        // A custom target turns the decoded bitmap into a circular drawable before it reaches the
        // view, giving a round crop.
        BitmapImageViewTarget imageViewTarget = new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        };
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(defaultImageId).asBitmap().placeholder(defaultImageId)
                    .centerCrop().override(width, height).into(imageViewTarget);
        } else {
            Glide.with(imageView.getContext()).load(url).asBitmap().placeholder(defaultImageId)
                    .error(defaultImageId).centerCrop().override(width, height).into(imageViewTarget);
        }
    }

    /**
     * Reports the outcome of the listener variant of showImage, on success or on failure.
     */
    public interface ImageLoadingListener {
        void onLoaded();

        void onError();
    }

    // ---------------------------------------------------------// Internet

    public static boolean isInternetConnection(Context context) {
        // Only Wi-Fi and mobile networks count; any other active type, such as Ethernet, or no
        // active network returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        } else {
            return false;
        }
    }

    // ---------------------------------------------------------// Errors

    public static PCApiError parseError(HttpException httpException) {
        // Returns null instead of throwing on any failure, such as a missing error body or JSON
        // that does not match, so callers must null-check before calling getBestMessage.
        PCApiError error = null;
        try {
            Response<?> response = httpException.response();
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
            // errorBody().string() consumes the body, so it can be read only once per response.
            error = mapper.readValue(response.errorBody().string(), PCApiError.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    // ---------------------------------------------------------// Date Format

    public static String formatDateForView(Date date) {
        // The month name follows the device locale; for example, March 5, 2021 becomes "March 05
        // 2021" in English.
        DateFormat dateFormat = new SimpleDateFormat("MMMM dd yyyy", Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String formatDateForBackEnd(Date date) {
        // Local time with no zone offset, e.g. "2021-03-05T14:07:09", in ASCII digits whatever the
        // device's locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

}
