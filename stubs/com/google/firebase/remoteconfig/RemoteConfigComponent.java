// Stands in for Firebase Remote Config's RemoteConfigComponent (com.google.firebase.remoteconfig), which
// Maven doesn't serve. The code only names the type.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
}
