/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), whose links are made and
 * resolved by a Google service that is not reachable here. Plain stand-in with only the members
 * the app calls. A launch intent carries a dynamic link when its data is a long dynamic link
 * (a URL with a "link" query parameter: the deep link), or when the system marks it with the
 * com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA extra (its data is then the deep link itself);
 * any other intent carries none. A "short" link cannot be made without the service: the stand-in
 * hands back the long form, on the given domain, which it also reads back.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
