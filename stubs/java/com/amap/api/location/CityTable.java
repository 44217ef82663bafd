package com.amap.api.location;

/**
 * Part of the AMap location stand-in: a small table of cities (province, city, district, city
 * code, address, latitude, longitude). A fix is named after the nearest entry.
 */
final class CityTable {

    static final String[][] CITIES = {
            {"北京市", "北京市", "东城区", "010", "北京市东城区东长安街", "39.9042", "116.4074"},
            {"上海市", "上海市", "黄浦区", "021", "上海市黄浦区人民大道", "31.2304", "121.4737"},
            {"广东省", "广州市", "越秀区", "020", "广东省广州市越秀区府前路", "23.1291", "113.2644"},
            {"广东省", "深圳市", "福田区", "0755", "广东省深圳市福田区福中三路", "22.5431", "114.0579"},
            {"浙江省", "杭州市", "上城区", "0571", "浙江省杭州市上城区延安路", "30.2741", "120.1551"},
            {"四川省", "成都市", "青羊区", "028", "四川省成都市青羊区人民中路", "30.5728", "104.0668"},
            {"湖北省", "武汉市", "江岸区", "027", "湖北省武汉市江岸区沿江大道", "30.5928", "114.3055"},
            {"陕西省", "西安市", "莲湖区", "029", "陕西省西安市莲湖区北大街", "34.3416", "108.9398"},
    };

    private CityTable() {
    }

    /**
     * Any fix, however far from all eight entries, takes one of their addresses, where AMap's
     * client reports an address for the fix's own place.
     */
    static String[] nearest(double latitude, double longitude) {
        String[] best = null;
        float bestDistance = Float.MAX_VALUE;
        float[] result = new float[1];
        for (String[] city : CITIES) {
            android.location.Location.distanceBetween(latitude, longitude,
                    Double.parseDouble(city[5]), Double.parseDouble(city[6]), result);
            if (result[0] < bestDistance) {
                bestDistance = result[0];
                best = city;
            }
        }
        return best;
    }
}
