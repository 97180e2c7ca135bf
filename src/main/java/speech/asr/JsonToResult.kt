/*
 * Maps a recognition JSON reply to an AsrResult. It reads the result array, err_msg, sn, corpus_no
 * and err_no, and returns the parsed values.
 */
package speech.asr

import io.reactivex.functions.Function
import org.json.JSONObject
import speech.asr.SpeechAsr.AsrResult

internal object JsonToResult :Function<JSONObject, AsrResult> {

    override fun apply(jsonObject: JSONObject): AsrResult {

        val jsonArray = jsonObject.optJSONArray("result")
        val msg = jsonObject.optString("err_msg")
        val sn = jsonObject.optString("sn")
        val corpusNo = jsonObject.optString("corpus_no")
        // The value -1 marks a reply that has no err_no field.
        val errNo = jsonObject.optInt("err_no", -1)
        // If the reply has no result array, words stays an empty list rather than null.
        var list = ArrayList<String>()
        if (jsonArray != null) {
            // keep only non-null, non-empty entries
            list = jsonArray.let { array -> (0 until array.length()).map { array.getString(it) } }.filterTo(ArrayList()) { !it.isNullOrEmpty() }
        }
        return AsrResult(list, msg, sn, corpusNo, errNo)
    }

}
