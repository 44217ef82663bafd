package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the raster map SDK's map language (the SDK is not served).
 */
public enum QMapLanguage {
    QMapLanguage_en("en");

    private final String code;

    QMapLanguage(String code) {
        this.code = code;
    }

    public static String getLanguageCode(QMapLanguage language) {
        return language.code;
    }
}
