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

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    public static final class Builder {

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /** The long link: the domain with the deep link and the Android package as parameters. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri.Builder uri = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
            if (androidParameters != null) uri.appendQueryParameter("apn", androidParameters.packageName);
            Uri shortLink = uri.build();
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static final class AndroidParameters {

        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {

            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {

        public static final class Builder {

            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
