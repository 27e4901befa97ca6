// Stand-in for Google Sign-In (not usable here): the signed-in account's details; none exists here.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public interface GoogleSignInAccount {
    String getDisplayName();

    String getGivenName();

    String getFamilyName();

    String getEmail();

    String getId();

    Uri getPhotoUrl();
}
