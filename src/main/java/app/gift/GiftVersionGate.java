/*
 * Holds one version threshold chosen from ServerConfig.isOverseas() when the class loads, then
 * fixed for the process.
 */
package app.gift;

import app.config.ServerConfig;

public final class GiftVersionGate {

    public static final int LIMIT_VERSION = (ServerConfig.isOverseas()) ? 1425 : 1569;
}
