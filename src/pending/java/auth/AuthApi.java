package auth;

import api.ApiOptions;

/**
 * Declares no fields; it only serves as the option type of the API.
 */
public final class AuthApi implements ApiOptions {
}
