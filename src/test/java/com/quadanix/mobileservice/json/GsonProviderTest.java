/*
 * Checks the shared Gson from GsonProvider on server values. It must read two date formats, an
 * empty string as a null Integer, a numeric string as a Long, a sex string as the Sex enum, and a
 * street object. It must also rebuild a ServiceProvider's plain street id as a Street object
 * inside ServiceProviderDetail.
 */
package com.quadanix.mobileservice.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.quadanix.mobileservice.bean.Sex;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonProviderTest {

    /**
     * One field per kind of value whose parsing the test checks.
     */
    static class Fields {
        Date date;
        Date time;
        Integer count;
        Long size;
        Double rate;
        Sex sex;
        Street street;
    }

    @Test
    public void readsServerValues() throws Exception {
        // Both date fields are strings: "yyyy-MM-dd HH:mm:ss" and ISO 8601 with a +08:00 offset.
        // count is an empty string and size is the string "42".
        Fields fields = GsonProvider.getGson().fromJson("{\"date\":\"2019-05-01 08:30:00\",\"time\":\"2019-05-01T08:30:00+08:00\",\"count\":\"\","
                + "\"size\":\"42\",\"rate\":2.5,\"sex\":\"female\",\"street\":{\"id\":\"s1\","
                + "\"province\":\"P\",\"city\":\"C\",\"district\":\"D\",\"street\":\"S\"}}", Fields.class);

        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2019-05-01 08:30:00"), fields.date);
        // The test expects both formats to give the same Date.
        assertEquals(fields.date, fields.time);
        // An empty string for an Integer becomes null rather than failing or turning into 0.
        assertNull(fields.count);
        // The quoted "42" is read as a number.
        assertEquals(Long.valueOf(42), fields.size);
        assertEquals(2.5, fields.rate, 0);
        assertEquals(Sex.female, fields.sex);
        assertEquals("D", fields.street.getDistrict());
        assertEquals("S", fields.street.getStreet());
    }

    @Test
    public void providerStreetIdBecomesDetailStreet() {
        ServiceProvider provider = new ServiceProvider();
        provider.setName("维修");
        provider.setStreet("s1");
        Gson gson = GsonProvider.getGson();

        // The provider is serialised to a JSON tree and read back as a detail, so the string
        // street "s1" must become a Street whose id is "s1".
        ServiceProviderDetail detail = gson.fromJson(gson.toJsonTree(provider), ServiceProviderDetail.class);

        assertEquals("维修", detail.getName());
        assertEquals("s1", detail.getStreet().getId());
    }
}
