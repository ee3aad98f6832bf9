package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationData, under the obfuscated name the app uses: the
 * device's position (degrees), its accuracy radius (metres) and heading (degrees), made by the
 * builder n.a.
 */
public class n {
    /**
     * Stand-in for the builder: b(float) accuracy, a(float) direction, a(double) latitude,
     * b(double) longitude, a() builds.
     */
    public static class a {
        private float accuracy;

        private float direction;

        private double latitude;

        private double longitude;

        public a() {
        }

        public a b(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public a a(float direction) {
            this.direction = direction;
            return this;
        }

        public a a(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public a b(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public n a() {
            return new n(latitude, longitude, accuracy, direction);
        }
    }

    final double latitude;

    final double longitude;

    final float accuracy;

    final float direction;

    n(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }
}
