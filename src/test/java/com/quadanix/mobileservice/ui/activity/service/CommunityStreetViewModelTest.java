/*
 * Checks how the view model gets the province → city → street table. It downloads the table and
 * stores it in an MMKV cache together with the server's street count. Later calls read the cache
 * while the count is unchanged and the cached text parses. It downloads again when the cached text
 * is unreadable or when the server count has grown. Each step changes the cache or the server's
 * count key, then compares the provinces returned by loadStreetData.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;

import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Street;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityStreetViewModelTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Turning the key set into a list keeps the map's iteration order, so the assertions check
     * province order too.
     */
    private static List<String> provinces(Map<String, Map<String, List<Street>>> table) {
        return Arrays.asList(table.keySet().toArray(new String[0]));
    }

    @Test
    public void theStreetTableIsDownloadedAndCachedAndReadFromTheCacheUntilItsCountGrows() {
        Screen.signIn("604");
        CommunityStreetViewModel viewModel = new CommunityStreetViewModel(RuntimeEnvironment.getApplication());
        // This cache is opened with the id and mode that let the test read back what the view
        // model wrote.
        MMKV cache = MMKV.mmkvWithID("street.data", 1);
        // The server count is set first, so the first load has a count to store next to the table.
        server.profile.putKeyValue("current.servicestreet.count", "41");

        assertEquals(Arrays.asList("浙江省", "上海市"), provinces(viewModel.loadStreetData().blockingGet()));
        assertEquals(41, cache.decodeInt("current.servicestreet.count", 0));
        String downloaded = cache.decodeString("street");
        // Splitting on the quoted id key gives one piece more than the number of ids, so six
        // streets were stored.
        assertEquals(6, downloaded.split("\"id\"").length - 1);

        // The cache is replaced with a one-province table while the count stays at 41. A result of
        // only that province proves the cache was read and no download happened.
        cache.encode("street", "{\"江苏省\":{\"南京市\":[{\"id\":\"st-x\",\"province\":\"江苏省\",\"city\":\"南京市\","
                + "\"district\":\"玄武区\",\"street\":\"新街口街道\"}]}}");
        Map<String, Map<String, List<Street>>> cached = viewModel.loadStreetData().blockingGet();
        assertEquals(Arrays.asList("江苏省"), provinces(cached));
        assertEquals("新街口街道", cached.get("江苏省").get("南京市").get(0).getStreet());

        // Text that is not a table cannot be parsed, so the loader falls back to downloading.
        cache.encode("street", "not a table");
        assertEquals(Arrays.asList("浙江省", "上海市"), provinces(viewModel.loadStreetData().blockingGet()));

        // The cache parses, but the count has grown from 41 to 42. The table is downloaded again,
        // and both the count and the stored table are replaced, the table by the same text as the
        // first download.
        cache.encode("street", "{\"江苏省\":{}}");
        server.profile.putKeyValue("current.servicestreet.count", "42");
        assertEquals(Arrays.asList("浙江省", "上海市"), provinces(viewModel.loadStreetData().blockingGet()));
        assertEquals(42, cache.decodeInt("current.servicestreet.count", 0));
        assertEquals(downloaded, cache.decodeString("street"));
    }
}
