// Stand-in for the push-messaging SDK, which is not rebuilt here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
