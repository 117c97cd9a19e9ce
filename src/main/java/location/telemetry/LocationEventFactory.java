/*
 * Turns an Android Location into a telemetry LocationEvent. Latitude and longitude are truncated
 * to seven decimals and longitude is wrapped into -180..180. Altitude and accuracy are rounded to
 * whole numbers and set only when the Location reports them.
 */
package location.telemetry;

import android.location.Location;

import com.mapbox.android.telemetry.LocationEvent;

import java.math.BigDecimal;

public class LocationEventFactory {

  private static LocationEvent buildEvent(Location location,
                                          String uuid,
                                          String sessionIdentifier) {
    double latitude = roundCoordinate(location.getLatitude());
    double longitude = roundCoordinate(location.getLongitude());
    // Wrapping happens after truncation, so an in-range value is passed through with its seven
    // decimals.
    longitude = normalizeLongitude(longitude);

    LocationEvent locationEvent = new LocationEvent(sessionIdentifier, latitude, longitude, uuid);
    applyAltitude(location, locationEvent);
    applyAccuracy(location, locationEvent);

    return locationEvent;
  }

  private static void applyAltitude(Location location, LocationEvent locationEvent) {
    if (location.hasAltitude()) {
      locationEvent.setAltitude((double) Math.round(location.getAltitude()));
    }
  }

  private static void applyAccuracy(Location location, LocationEvent locationEvent) {
    if (location.hasAccuracy()) {
      locationEvent.setAccuracy((float) Math.round(location.getAccuracy()));
    }
  }

  public static LocationEvent createEvent(
          Location location, String sessionId, String sessionIdentifier) {
    // sessionId is passed on as the event's uuid argument.
    return buildEvent(location, sessionId, sessionIdentifier);
  }

  private static double roundCoordinate(double coordinate) {
    // BigDecimal(double) takes the exact binary value and ROUND_DOWN truncates toward zero:
    // 12.34567891 becomes 12.3456789, and -1.23456789 becomes -1.2345678.
    return new BigDecimal(coordinate).setScale(7, BigDecimal.ROUND_DOWN).doubleValue();
  }

  private static double normalizeLongitude(double longitude) {
    if (longitude >= -180 && longitude <= 180) {
      // Simple case, we already have a valid longitude, don't do anything
      return longitude;
    } else {
      return wrapToRange(longitude, -180, 180);
    }
  }

  private static double wrapToRange(double value, double start, double end) {
    double range = end - start;
    // Adding range before the second modulo fixes Java's negative remainder. For 190: (370 % 360 +
    // 360) % 360 = 10, then 10 - 180 = -170. For -190: (-10 + 360) % 360 = 350, then 350 - 180 =
    // 170.
    return ((value - start) % range + range) % range + start;
  }
}
