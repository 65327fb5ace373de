// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves: how often and
// how precisely to ask for locations.
package io.nlopez.smartlocation.location.config;

/**
 * The real class also offers ready presets such as NAVIGATION and LAZY, which this stub lacks.
 */
public final class LocationParams {
    public final long interval;
    public final float distance;
    public final LocationAccuracy accuracy;

    private LocationParams(long interval, float distance, LocationAccuracy accuracy) {
        this.interval = interval;
        this.distance = distance;
        this.accuracy = accuracy;
    }

    public static final class Builder {
        private long interval;
        private float distance;
        private LocationAccuracy accuracy = LocationAccuracy.HIGH;

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        public Builder setAccuracy(LocationAccuracy accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(interval, distance, accuracy);
        }
    }
}
