/*
 * Composes any stream of recognition JSON replies into AsrResult values by mapping each reply
 * through JsonToResult.
 */
package speech.asr

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.json.JSONObject
import speech.asr.SpeechAsr.AsrResult

internal object ResultTransformer :ObservableTransformer<JSONObject, AsrResult> {

    override fun apply(upstream: Observable<JSONObject>): Observable<AsrResult> {
        return upstream.map(JsonToResult)
    }

}
