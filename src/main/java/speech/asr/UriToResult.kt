/*
 * Resolves a URI into a recognition stream. For a file URI, its path is passed to recognizePath.
 * For an http or https URI, the whole body is downloaded and passed to recognizeData. Every other
 * scheme yields an error Observable rather than a thrown exception.
 */
package speech.asr

import android.net.Uri
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme
import io.reactivex.Observable
import io.reactivex.functions.Function
import speech.asr.SpeechAsr.AsrResult
import java.net.URL

internal object UriToResult :Function<Uri, Observable<AsrResult>> {

    override fun apply(uri: Uri): Observable<AsrResult> {

        val uriStr = uri.toString()

        val scheme = Scheme.ofUri(uriStr)
        if (scheme == Scheme.FILE) {
            val path = Scheme.FILE.crop(uriStr)
            return SpeechAsr.recognizePath(path).compose(SpeechAsr.toResult())
        } else {
            if (scheme in listOf(Scheme.HTTP, Scheme.HTTPS)) {
                try {
                    val url = URL(uriStr)
                    // The full body is read into memory, and use closes the stream afterwards.
                    return SpeechAsr.recognizeData(url.openStream().use { it.readBytes() })
                } catch (e: Exception) {
                    // Any failure while opening or reading the URL is emitted as an
                    // IllegalStateException error.
                    return Observable.error(IllegalStateException("empty data"))
                }
            } else {
                return Observable.error(IllegalArgumentException("not support url -> $uriStr"))
            }
        }

    }

}
