// Stands in for Firebase Performance's RemoteConfigManager (com.google.firebase.perf), which Maven
// doesn't serve. The code only names the type.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
