// Stand-in for the Adobe Creative SDK (not served): only the members the app calls. The editor
// itself is the host's: the intent (action EDIT_ACTION) carries the photo as its data and the
// options as extras, and the editor answers RESULT_OK with the edited image's URI in the extra
// "extra-output-uri".
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

import java.util.ArrayList;

public class AdobeImageIntent {

    public static final String EDIT_ACTION = "com.adobe.creativesdk.aviary.EDIT";
    public static final String EXTRA_OUTPUT_URI = "extra-output-uri";
    public static final String EXTRA_OUTPUT_FORMAT = "extra-output-format";
    public static final String EXTRA_TOOLS_LIST = "extra-tools-list";
    public static final String EXTRA_DISABLE_USER_LOGIN = "extra-disable-user-login";

    public static class Builder {
        private final Intent intent = new Intent(EDIT_ACTION);

        public Builder(Context context) {
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withOutputFormat(Bitmap.CompressFormat format) {
            intent.putExtra(EXTRA_OUTPUT_FORMAT, format.name());
            return this;
        }

        public Builder withToolList(ToolsFactory.Tools[] tools) {
            ArrayList<String> names = new ArrayList<>();
            for (ToolsFactory.Tools tool : tools) {
                names.add(tool.name());
            }
            intent.putStringArrayListExtra(EXTRA_TOOLS_LIST, names);
            return this;
        }

        public Builder disableUserLogin() {
            intent.putExtra(EXTRA_DISABLE_USER_LOGIN, true);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
