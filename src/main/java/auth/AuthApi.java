/*
 * Empty final marker type implementing ApiOptions, carrying no option values.
 */
package auth;

import com.google.android.gms.common.api.Api.ApiOptions;

public final class AuthApi implements ApiOptions {
}
