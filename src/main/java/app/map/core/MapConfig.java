/*
 * Keeps the map's settings in static fields, guarded by two lock objects. intLock covers the
 * tencent style, tencent version, clean-cache version and satellite version. stringLock covers the
 * world-map fields, the logo rule JSON, the enabled flag and defaultVersion. The static block sets
 * the starting values, loadConfig replaces them with values from SettingsStore, and the setters
 * overwrite them. Each getter holds its lock for a single read, so two getter calls in a row can
 * return values from different updates.
 */
package app.map.core;

import app.map.engine.DefaultVersions;

import app.map.engine.util.SettingsStore;

/**
 * 设置配置类
 */
public class MapConfig {
    /**
     * Starts at 1000, as worldMapStyle does. It changes only through setTencentVersions or
     * loadConfig.
     */
    private static int tencentStyle;
    private static int tencentVersion;
    private static int cleanCacheVersion;
    private static int satVersion;
    private static int worldMapStyle;
    private static int worldMapScene;
    private static int worldMapVersion;
    private static int worldMapProtocolVersion;
    /**
     * Read and written under stringLock like the other world-map fields. It stays false until
     * loadConfig or setWorldMapEnabled sets it.
     */
    private static volatile boolean worldMapEnabled;
    /**
     * The static block leaves this unset, so it reads 0 until loadConfig assigns it.
     */
    private static int defaultVersion;
    /**
     * Null until loadConfig, setWorldMapConfig or setLogoChangeRuleJson assigns it.
     */
    private static String logoChangeRuleJson;
    /**
     * A zero-length array used only as a monitor. The static block creates it, so it exists before
     * any static method can lock on it.
     */
    private static byte[] intLock;
    private static byte[] stringLock;

    static {
        MapConfig.tencentStyle = 1000;
        // Version defaults come from DefaultVersions. The world-map protocol version starts at 0.
        MapConfig.tencentVersion = DefaultVersions.TENCENT_VERSION;
        MapConfig.cleanCacheVersion = DefaultVersions.CLEAN_CACHE_VERSION;
        MapConfig.satVersion = DefaultVersions.SAT_VERSION;
        MapConfig.worldMapStyle = 1000;
        MapConfig.worldMapScene = DefaultVersions.WORLD_MAP_SCENE;
        MapConfig.worldMapVersion = DefaultVersions.WORLD_MAP_VERSION;
        MapConfig.worldMapProtocolVersion = 0;
        MapConfig.intLock = new byte[0];
        MapConfig.stringLock = new byte[0];
    }

    public static int getTencentStyle() {
        synchronized (MapConfig.intLock) {
            return MapConfig.tencentStyle;
        }
    }

    /**
     * All four values are written while intLock is held once, so a concurrent loadConfig cannot
     * leave the group half from each source.
     */
    public static void setTencentVersions(int style, int version, int cleanCacheVersion, int satVersion) {
        synchronized (MapConfig.intLock) {
            MapConfig.tencentStyle = style;
            MapConfig.tencentVersion = version;
            MapConfig.cleanCacheVersion = cleanCacheVersion;
            MapConfig.satVersion = satVersion;
        }
    }

    /**
     * Writes the world-map numbers and the logo JSON while stringLock is held once. The enabled
     * flag and defaultVersion are left unchanged.
     */
    public static void setWorldMapConfig(int scene, int style, int version, int protocolVersion, String commonCenter, String logoRules) {
        synchronized (MapConfig.stringLock) {
            MapConfig.worldMapScene = scene;
            MapConfig.worldMapStyle = style;
            MapConfig.worldMapVersion = version;
            MapConfig.worldMapProtocolVersion = protocolVersion;
            MapConfig.logoChangeRuleJson = logoRules;
        }
    }

    public static void setLogoChangeRuleJson(String s) {
        synchronized (MapConfig.stringLock) {
            MapConfig.logoChangeRuleJson = s;
        }
    }

    public static void setWorldMapEnabled(boolean b) {
        synchronized (MapConfig.stringLock) {
            MapConfig.worldMapEnabled = b;
        }
    }

    public static int getDefaultVersion() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.defaultVersion;
        }
    }

    public static boolean checkWorldMapKeys() {
        synchronized (MapConfig.stringLock) {
            // The lookup runs under stringLock, so it cannot overlap loadConfig's world-map
            // assignment. loadConfig reads the store before it takes that lock.
            return SettingsStore.getInstance().containsKeys(new String[]{"", "world_map_scene", "world_map_style", "world_map_version", "world_map_tile_url_regex", "world_map_logo_change_rule_json", "world_map_protocol_version"});
        }
    }

    public static int getSatVersion() {
        synchronized (MapConfig.intLock) {
            return MapConfig.satVersion;
        }
    }

    public static int getCleanCacheVersion() {
        synchronized (MapConfig.intLock) {
            return MapConfig.cleanCacheVersion;
        }
    }

    public static int getTencentVersion() {
        synchronized (MapConfig.intLock) {
            return MapConfig.tencentVersion;
        }
    }

    public static String getLogoChangeRuleJson() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.logoChangeRuleJson;
        }
    }

    public static int getWorldMapProtocolVersion() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.worldMapProtocolVersion;
        }
    }

    public static int getWorldMapStyle() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.worldMapStyle;
        }
    }

    public static int getWorldMapScene() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.worldMapScene;
        }
    }

    public static int getWorldMapVersion() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.worldMapVersion;
        }
    }

    public static void loadConfig() {
        // Every value is read from SettingsStore before either lock is taken, so no store access
        // happens while a lock is held.
        final SettingsStore store = SettingsStore.getInstance();
        final int tencentVersion = store.getInt("tencent_version");
        final int tencentStyle = store.getInt("tencent_style");
        final int satVersion = store.getInt("sat_version");
        final int cleanCacheVersion = store.getInt("tencent_clean_cache_version");
        synchronized (MapConfig.intLock) {
            // The four tencent values are applied together or not at all. If any read returned -1,
            // all four keep their current values, such as the static-block defaults.
            if (tencentStyle != -1 && tencentVersion != -1 && satVersion != -1 && cleanCacheVersion != -1) {
                MapConfig.tencentVersion = tencentVersion;
                MapConfig.tencentStyle = tencentStyle;
                MapConfig.satVersion = satVersion;
                MapConfig.cleanCacheVersion = cleanCacheVersion;
            }
        }
        final int defaultValue = store.getInt("");
        final int worldStyle = store.getInt("world_map_style");
        final int worldScene = store.getInt("world_map_scene");
        final int worldVersion = store.getInt("world_map_version");
        final int protocolVersion = store.getInt("world_map_protocol_version");
        final boolean enabled = store.getBoolean("world_map_enable");
        store.getString("world_map_tile_url_regex");
        final String logoRules = store.getString("world_map_logo_change_rule_json");
        // Unlike the tencent group, the world-map values are assigned without a -1 check, whatever
        // the store returned.
        synchronized (MapConfig.stringLock) {
            MapConfig.worldMapStyle = worldStyle;
            MapConfig.worldMapScene = worldScene;
            MapConfig.worldMapVersion = worldVersion;
            MapConfig.worldMapProtocolVersion = protocolVersion;
            MapConfig.worldMapEnabled = enabled;
            MapConfig.logoChangeRuleJson = logoRules;
            MapConfig.defaultVersion = defaultValue;
        }
    }

    public static boolean isWorldMapEnabled() {
        synchronized (MapConfig.stringLock) {
            return MapConfig.worldMapEnabled;
        }
    }
}
