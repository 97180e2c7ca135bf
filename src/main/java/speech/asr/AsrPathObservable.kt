/*
 * Wraps a blocking speech-recognition call on an audio file path as an RxJava source. Each
 * subscription calls asr on the shared client, emits the single JSON reply and completes. Any
 * exception goes to onError instead.
 */
package speech.asr

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject

internal class AsrPathObservable(private val path: String,
                                 private val format: String,
                                 private val sampleRate: Int,
                                 private val params: HashMap<String, Any>?) : ObservableOnSubscribe<JSONObject> {

    override fun subscribe(emitter: ObservableEmitter<JSONObject>) {
        try {
            // No scheduler is set here, so the request runs on whatever thread subscribes.
            emitter.onNext(SpeechAsr.getClient().asr(path, format, sampleRate, params))
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
