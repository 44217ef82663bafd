package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the AMap search stand-in (not a class of AMap's SDK): the small POI table PoiSearch
 * and Inputtips search. Columns: name, kinds (words a keyword may match), province, city, city
 * code, district, business area, address, latitude, longitude.
 */
public final class PoiTable {

    /**
     * Every search answer in this stub comes from these nineteen rows, whereas AMap's search asks
     * its online service.
     */
    private static final String[][] ROWS = {
            {"全聚德烤鸭店(前门店)", "美食 餐厅 烤鸭", "北京市", "北京市", "010", "东城区", "前门", "前门大街30号", "39.8973", "116.3976"},
            {"星巴克(王府井店)", "咖啡馆 咖啡 美食", "北京市", "北京市", "010", "东城区", "王府井", "王府井大街138号", "39.9136", "116.4108"},
            {"朝阳公园", "公园 景点", "北京市", "北京市", "010", "朝阳区", "朝阳公园", "朝阳公园南路1号", "39.9334", "116.4780"},
            {"三里屯太古里", "商场 购物", "北京市", "北京市", "010", "朝阳区", "三里屯", "三里屯路19号", "39.9355", "116.4547"},
            {"南京东路小吃城", "美食 小吃", "上海市", "上海市", "021", "黄浦区", "南京东路", "南京东路300号", "31.2376", "121.4803"},
            {"星巴克(外滩店)", "咖啡 美食", "上海市", "上海市", "021", "黄浦区", "外滩", "中山东一路1号", "31.2400", "121.4900"},
            {"世纪公园", "公园 景点", "上海市", "上海市", "021", "浦东新区", "花木", "锦绣路1001号", "31.2155", "121.5510"},
            {"陶陶居(上下九店)", "美食 餐厅 早茶", "广东省", "广州市", "020", "荔湾区", "上下九", "第十甫路20号", "23.1190", "113.2475"},
            {"越秀公园", "公园 景点", "广东省", "广州市", "020", "越秀区", "越秀公园", "解放北路988号", "23.1405", "113.2660"},
            {"天河城", "商场 购物", "广东省", "广州市", "020", "天河区", "天河路", "天河路208号", "23.1327", "113.3236"},
            {"海上世界", "美食 商场 景点", "广东省", "深圳市", "0755", "南山区", "蛇口", "望海路1128号", "22.4835", "113.9130"},
            {"莲花山公园", "公园 景点", "广东省", "深圳市", "0755", "福田区", "莲花山", "红荔路6030号", "22.5550", "114.0600"},
            {"星巴克(万象城店)", "咖啡 美食", "广东省", "深圳市", "0755", "罗湖区", "万象城", "宝安南路1881号", "22.5390", "114.1110"},
            {"楼外楼(孤山路店)", "美食 餐厅", "浙江省", "杭州市", "0571", "西湖区", "西湖", "孤山路30号", "30.2550", "120.1470"},
            {"西湖风景区", "景点 公园", "浙江省", "杭州市", "0571", "西湖区", "西湖", "龙井路1号", "30.2460", "120.1450"},
            {"宽窄巷子", "景点 美食 小吃", "四川省", "成都市", "028", "青羊区", "宽窄巷子", "长顺上街127号", "30.6700", "104.0550"},
            {"春熙路", "商场 购物 美食", "四川省", "成都市", "028", "锦江区", "春熙路", "春熙路", "30.6570", "104.0810"},
            {"户部巷", "美食 小吃", "湖北省", "武汉市", "027", "武昌区", "司门口", "户部巷", "30.5490", "114.2990"},
            {"回民街", "美食 小吃 景点", "陕西省", "西安市", "029", "莲湖区", "钟楼", "北院门", "34.2650", "108.9420"},
    };

    private PoiTable() {
    }

    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        for (String[] row : ROWS) {
            items.add(new PoiItem(row[0], row[7],
                    new LatLonPoint(Double.parseDouble(row[8]), Double.parseDouble(row[9])),
                    row[2], row[3], row[5], row[6]));
        }
        return items;
    }

    /** True if the keyword is empty or found in the place's name or kinds. */
    public static boolean matches(PoiItem item, String keyword) {
        if (keyword == null || keyword.trim().isEmpty())
            return true;
        String[] row = rowOf(item);
        return row[0].contains(keyword.trim()) || row[1].contains(keyword.trim());
    }

    /** True if the city is empty or names the place's province, city, city code or district. */
    public static boolean inCity(PoiItem item, String city) {
        if (city == null || city.trim().isEmpty())
            return true;
        String[] row = rowOf(item);
        String c = city.trim();
        // A prefix of the row's city or province also counts, so 北京 finds the 北京市 rows.
        return c.equals(row[2]) || c.equals(row[3]) || c.equals(row[4]) || c.equals(row[5])
                || row[3].startsWith(c) || row[2].startsWith(c);
    }

    private static String[] rowOf(PoiItem item) {
        for (String[] row : ROWS)
            if (row[0].equals(item.getTitle()))
                return row;
        // An item whose title is not in the table, such as one not built by all(), throws here.
        throw new IllegalArgumentException(item.getTitle());
    }
}
