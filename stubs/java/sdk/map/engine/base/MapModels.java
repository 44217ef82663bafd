package sdk.map.engine.base;

import java.util.List;

/**
 * Stand-in for the raster map SDK's engine models (the SDK is not served), written from the
 * callers: map points in Web-Mercator metres (y grows northward), geo points in 1E6 degrees, zoom
 * levels, the map state a logo is chosen for, and the logo rules and districts.
 */
public class MapModels {
    // Equatorial radius of the Web-Mercator projection, in metres.
    static final double MERCATOR_RADIUS = 6378137.0;

    public static class MapPoint {
        private double x;
        private double y;

        public MapPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    public static class GeoPoint {

        public GeoPoint(int latitudeE6, int longitudeE6) {
        }
    }

    /**
     * A zoom level as a whole level plus a factor in [1, 2) towards the next one. At level z the
     * world is 256 * 2^z pixels wide; the scale factor enlarges pixels on dense screens.
     */
    public static class ZoomLevel {
        public static int minLevel = 0;
        private int level;
        private double levelScale;
        private double scaleFactor = 1.0;

        public ZoomLevel(double zoom) {
            this((int) Math.floor(zoom), Math.pow(2.0, zoom - Math.floor(zoom)));
        }

        public ZoomLevel(int baseLevel, double levelScale) {
            // A factor outside [1, 2) carries into the whole level: 10 and 2.5 become 11 and 1.25.
            while (levelScale >= 2.0) {
                levelScale /= 2.0;
                baseLevel++;
            }
            while (levelScale < 1.0) {
                levelScale *= 2.0;
                baseLevel--;
            }
            this.level = baseLevel;
            this.levelScale = levelScale;
        }

        public void setScaleFactor(double scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        /**
         * Metres (Mercator) per screen pixel.
         */
        public double getScale() {
            return 2 * Math.PI * MERCATOR_RADIUS / (256.0 * Math.pow(2.0, level) * levelScale * scaleFactor);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
            this.levelScale = 1.0;
        }

        public int getBaseLevel() {
            return level;
        }

        public double getLevelScale() {
            return levelScale;
        }
    }

    /**
     * What the map shows: its centre, its screen corners and its zoom.
     */
    public static class MapState {
        private MapPoint center;
        private MapPoint[] bounds;
        private float level;

        public MapState(MapPoint center, MapPoint[] bounds, float level) {
            update(center, bounds, level);
        }

        public void update(MapPoint center, MapPoint[] bounds, float level) {
            this.center = center;
            this.bounds = bounds;
            this.level = level;
        }

        public float getLevel() {
            return level;
        }
    }

    /**
     * One logo rule. frontier is a polygon of "lat,lng" corners joined by ";" (empty: the whole
     * world). Rule 1 holds when every screen corner lies inside it, any other rule when the map
     * centre does.
     */
    public static class LogoRule {
        private final int rule;
        private final int priority;
        private final String logoName;
        private final String logo;
        private final double[][] frontier;

        public LogoRule(int rule, int priority, String logoName, String logo, String frontier) {
            this.rule = rule;
            this.priority = priority;
            this.logoName = logoName;
            this.logo = logo;
            String[] corners = frontier.trim().isEmpty() ? new String[0] : frontier.split(";");
            this.frontier = new double[corners.length][];
            for (int i = 0; i < corners.length; i++) {
                String[] latLng = corners[i].split(",");
                double lat = Math.toRadians(Double.parseDouble(latLng[0].trim()));
                double lng = Math.toRadians(Double.parseDouble(latLng[1].trim()));
                this.frontier[i] = new double[]{MERCATOR_RADIUS * lng, MERCATOR_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2))};
            }
        }

        boolean holds(MapState state) {
            if (frontier.length == 0) {
                return true;
            }
            if (rule != 1) {
                return inside(state.center);
            }
            for (MapPoint corner : state.bounds) {
                if (!inside(corner)) {
                    return false;
                }
            }
            return true;
        }

        // Even-odd ray casting.
        private boolean inside(MapPoint p) {
            boolean in = false;
            for (int i = 0, j = frontier.length - 1; i < frontier.length; j = i++) {
                double[] a = frontier[i];
                double[] b = frontier[j];
                if ((a[1] > p.getY()) != (b[1] > p.getY())
                        && p.getX() < (b[0] - a[0]) * (p.getY() - a[1]) / (b[1] - a[1]) + a[0]) {
                    in = !in;
                }
            }
            return in;
        }
    }

    /**
     * The logo rules that apply within a zoom range (its two ends in either order).
     */
    public static class LogoDistrict {
        private final int minLevel;
        private final int maxLevel;
        private final List<LogoRule> rules;

        public LogoDistrict(int level1, int level2, List<LogoRule> rules) {
            this.minLevel = Math.min(level1, level2);
            this.maxLevel = Math.max(level1, level2);
            this.rules = rules;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        /**
         * Of the rules that hold for the state, the one with the highest priority (the first on a
         * tie) gives {logo name, logo url}; null when none holds.
         */
        public String[] findLogo(MapState state) {
            LogoRule found = null;
            for (LogoRule rule : rules) {
                if ((found == null || rule.priority > found.priority) && rule.holds(state)) {
                    found = rule;
                }
            }
            return found == null ? null : new String[]{found.logoName, found.logo};
        }
    }
}
