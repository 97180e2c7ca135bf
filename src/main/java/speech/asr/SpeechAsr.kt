/*
 * Entry point for speech recognition. It holds one shared client and builds Observables over
 * bytes, file paths or URIs. The recognize functions emit raw JSON. toResult converts that JSON
 * into AsrResult, and recognizeData and recognizeUri apply it themselves. Work starts only when an
 * Observable is subscribed.
 */
package speech.asr

import android.net.Uri
import com.baidu.aip.speech.AipSpeech
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.json.JSONObject

object SpeechAsr {

    private var client: AipSpeech = AipSpeech("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY")

    /**
     * These timeouts are applied once, when the object is first used: 2 seconds to connect and 60
     * seconds to wait for the socket.
     */
    init {
        client.setConnectionTimeoutInMillis(2000)
        client.setSocketTimeoutInMillis(60000)
    }

    /**
     * Every field has a default of null, so a result can be built with any subset of fields.
     */
    data class AsrResult(
            val words: List<String>? = null, // result
            val errMsg: String? = null,
            val sn: String? = null,
            val corpusNo: String? = null,
            val errNo: Int? = null) {

        override fun toString(): String {
            return "AipSpeechResult(result=$words, err_msg=$errMsg, sn=$sn, corpus_no=$corpusNo, err_no=$errNo)"
        }

    }

    fun getClient() = client


    @JvmStatic
    fun toResult(): ObservableTransformer<JSONObject, AsrResult> {
        return ResultTransformer
    }

    /**
     * 识别本地数据
     */
    @JvmStatic
    fun recognizeBytes(data: ByteArray, format: String = "amr", sampleRate: Int = 8000, params: HashMap<String, Any>? = null): Observable<JSONObject> {
        return Observable.create(AsrDataObservable(data, format, sampleRate, params))
    }

    @JvmStatic
    fun recognizeData(data: ByteArray): Observable<AsrResult> {
        return recognizeBytes(data).compose(toResult())
    }

    @JvmStatic
    fun recognizePath(path: String, format: String = "amr", sampleRate: Int = 8000, params: HashMap<String, Any>? = null): Observable<JSONObject> {
        return Observable.create(AsrPathObservable(path, format, sampleRate, params))
    }

    @JvmStatic
    fun recognizeUri(uri: Uri): Observable<AsrResult> {
        // Wrapping the URI in just plus flatMap defers the scheme check and any download until
        // subscription.
        return Observable.just(uri).flatMap(UriToResult)
    }

}
