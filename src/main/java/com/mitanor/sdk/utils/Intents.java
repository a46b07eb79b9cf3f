/*
 * Wraps a URL string in an ACTION_VIEW intent for the caller to start.
 */
package com.mitanor.sdk.utils;

import android.content.Intent;
import android.net.Uri;

public class Intents {

    public static Intent openLink(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
