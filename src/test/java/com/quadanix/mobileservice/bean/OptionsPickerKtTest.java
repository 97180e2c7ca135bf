/*
 * Checks that OptionsPickerKt.transOptionsPicker turns a province → city → street-list table into
 * the four parallel picker levels. Level 1 holds provinces, level 2 cities per province, and level
 * 3 districts per city. Level 4 holds the streets grouped under their province, city and district
 * indexes, all kept in the order keys and streets were first met.
 */
package com.quadanix.mobileservice.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionsPickerKtTest {

    /**
     * Argument order follows the Street constructor: id, province, city, district, then the street
     * name.
     */
    private static Street street(String id, String province, String city, String district, String name) {
        return new Street(id, province, city, district, name);
    }

    @Test
    public void theStreetTableBecomesFourPickerLevelsInTheOrderFirstSeen() {
        // LinkedHashMap keeps insertion order, which the expected lists depend on; a HashMap could
        // reorder provinces and cities and break the index-based assertions.
        Map<String, Map<String, List<Street>>> table = new LinkedHashMap<>();
        Map<String, List<Street>> zhejiang = new LinkedHashMap<>();
        zhejiang.put("杭州市", Arrays.asList(street("1", "浙江省", "杭州市", "西湖区", "北山街道"),
                street("2", "浙江省", "杭州市", "上城区", "湖滨街道"),
                street("3", "浙江省", "杭州市", "西湖区", "灵隐街道")));
        zhejiang.put("宁波市", Arrays.asList(street("4", "浙江省", "宁波市", "海曙区", "南门街道")));
        table.put("浙江省", zhejiang);
        Map<String, List<Street>> shanghai = new LinkedHashMap<>();
        shanghai.put("上海市", Arrays.asList(street("5", "上海市", "上海市", "黄浦区", "外滩街道")));
        table.put("上海市", shanghai);

        OptionsPicker<String, String, String, Street> picker = OptionsPickerKt.transOptionsPicker(table);

        assertEquals(Arrays.asList("浙江省", "上海市"), picker.getOptions1Items());
        assertEquals(Arrays.asList(Arrays.asList("杭州市", "宁波市"), Arrays.asList("上海市")), picker.getOptions2Items());
        // Hangzhou's three streets yield districts 西湖区, 上城区, 西湖区, so district names are
        // deduplicated and keep their first-seen order.
        assertEquals(Arrays.asList(Arrays.asList("西湖区", "上城区"), Arrays.asList("海曙区")), picker.getOptions3Items().get(0));
        // Index path [0][0][0] is province 0, city 0, district 0 (浙江省/杭州市/西湖区), so this list holds
        // streets 1 and 3 in input order while street 2 lands under 上城区.
        List<Street> xihu = picker.getOptions4Items().get(0).get(0).get(0);
        assertEquals("1", xihu.get(0).getId());
        assertEquals("3", xihu.get(1).getId());
        assertEquals("5", picker.getOptions4Items().get(1).get(0).get(0).get(0).getId());
    }
}
