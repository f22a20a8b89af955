// Stand-in for Firebase Dynamic Links, which no registry serves: it works on this machine.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class AndroidParameters {

        public static final class Builder {

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class Builder {

        private Uri link;
        private String domain;
        private Uri longLink;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Ignores the parameters, unlike Firebase, which adds the Android package to the long
         * link.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(new Uri.Builder().scheme("https").authority(domain).path("/")
                    .appendQueryParameter("link", link.toString()).build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink.getQueryParameter("link") == null) {
                return Tasks.forException(new IllegalArgumentException("No link parameter: " + longLink));
            }
            // Derives the short path locally from a hash of the long link, where Firebase asks its
            // service for one.
            String path = Integer.toString(longLink.toString().hashCode() & Integer.MAX_VALUE, 36);
            return Tasks.forResult(new ShortDynamicLink(new Uri.Builder().scheme("https")
                    .authority(longLink.getAuthority()).path(path).build()));
        }
    }
}
