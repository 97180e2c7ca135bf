// Stand-in for Baidu AI's AipSpeech client (com.baidu.aip:java-sdk). The served client sends the audio to Baidu's
// speech cloud at fixed addresses (its token over https), which can't be reached or pointed at this machine, and
// no served package recognises Mandarin here. Plain: it reads the audio it is given and answers, in the cloud's
// reply form, that nothing was recognised.
package com.baidu.aip.speech;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class AipSpeech {
    private final String appId;
    private final String apiKey;
    private final String secretKey;
    private int connectionTimeoutInMillis;
    private int socketTimeoutInMillis;

    public AipSpeech(String appId, String apiKey, String secretKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void setConnectionTimeoutInMillis(int timeout) {
        connectionTimeoutInMillis = timeout;
    }

    public void setSocketTimeoutInMillis(int timeout) {
        socketTimeoutInMillis = timeout;
    }

    /** Recognises the audio file at the path. */
    public JSONObject asr(String path, String format, int rate, HashMap<String, Object> options) {
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return reply(3300, "audio file not readable: " + path);
        }
        return asr(data, format, rate, options);
    }

    /** Recognises the audio data. */
    public JSONObject asr(byte[] data, String format, int rate, HashMap<String, Object> options) {
        if (data == null || data.length == 0) {
            return reply(3300, "empty audio");
        }
        return reply(3301, "speech cloud not reachable here: nothing recognised");
    }

    private static JSONObject reply(int errNo, String errMsg) {
        try {
            return new JSONObject().put("err_no", errNo).put("err_msg", errMsg).put("sn", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
