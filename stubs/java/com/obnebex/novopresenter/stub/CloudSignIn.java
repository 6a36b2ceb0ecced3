/*
 * A stand-in for the cloud sign-in (the Dropbox, Google and Microsoft account screens and their
 * OAuth exchange, which no registry serves). Signing in gives the access token kept in the app's
 * settings under "cloud_token_<provider>" (whoever has a real token can put it there), or else a
 * placeholder token; the app then lists and fetches files from the real service with it, which
 * refuses a placeholder. Signing out forgets the token.
 */
package com.obnebex.novopresenter.stub;

import android.content.Context;
import android.content.SharedPreferences;

public class CloudSignIn {
    public static final String DROPBOX = "dropbox";
    public static final String GOOGLE_DRIVE = "google_drive";
    public static final String ONEDRIVE = "onedrive";
    private static final String PLACEHOLDER = "stand-in-token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CONNECTED_INFO", Context.MODE_PRIVATE);
    }

    /** The access token for the provider. */
    public static String signIn(Context context, String provider) {
        String token = prefs(context).getString("cloud_token_" + provider, "");
        if (token.length() == 0) {
            token = PLACEHOLDER;
            prefs(context).edit().putString("cloud_token_" + provider, token).commit();
        }
        return token;
    }

    public static void signOut(Context context, String provider) {
        prefs(context).edit().remove("cloud_token_" + provider).commit();
    }
}
