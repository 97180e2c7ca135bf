/*
 * Street requests for the community screens, plus loading the full street list from a local MMKV
 * cache or from the server. The add, query and remove calls each wrap one Api.service() call as an
 * Observable. loadStreetData compares the server's street count with the cached version and picks
 * the cache or the server.
 */
package com.quadanix.mobileservice.ui.activity.service

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.tencent.mmkv.MMKV
import com.quadanix.mobileservice.api.Api
import com.quadanix.mobileservice.bean.Street
import com.quadanix.mobileservice.http.req.ReqCommunityStreet
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import okhttp3.ResponseBody

/**
 * @Description: 街道
 */
class CommunityStreetViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Opened on first use; Java code reaches this private store through accessMmkv.
     */
    private val mmkv by lazy { MMKV.mmkvWithID("street.data", 1) }

    fun addCommunityStreet(communityStreet: ReqCommunityStreet): Observable<ResponseBody> {
        return Api.service().addCommunityStreet(communityStreet).toObservable()
    }

    fun queryCommunityStreets(personID: String): Observable<List<Street>> {
        return Api.service().queryCommunityStreets(personID).toObservable()
    }

    fun removeCommunityStreet(personID: String, streetID: String): Observable<ResponseBody> {
        val param = ReqCommunityStreet(personID, streetID)
        return Api.service().removeCommunityStreet(param).toObservable()
    }

    fun loadStreetData(): Single<Map<String, Map<String, List<Street>>>> {
        val streetData = Single.fromCallable(LoadStreetCallable(this))
        val remoteStreetVersion = Api.service()
            .searchKeyValue("current.servicestreet.count").firstOrError()
            .map {
                val result = it.result
                val value = result?.firstOrNull()?.value
                // A missing result or value gives 0. A non-numeric value throws, which
                // onErrorReturnItem(0) below also turns into 0.
                val version = value?.let { Integer.parseInt(it) } ?: 0
                mmkv.encode("current.servicestreet.count", version)
                mmkv.commit()
                version
            }
            .onErrorReturnItem(0) //使用本地缓存数据
        // Runs only if the flatMap below returns it; a successful fetch is passed to
        // SaveStreetConsumer.
        val remoteStreet = Api.service()
            .queryAllServiceStreets().firstOrError()
            .doOnSuccess(SaveStreetConsumer<Any>(this))

        // Both the local read and the count lookup must finish before the choice is made.
        return streetData.zipWith(
            remoteStreetVersion,
            BiFunction { t1, t2 -> Pair(t1, t2) }
        )
            .flatMap {
                val data = it.first
                // For example, if the cache holds version 3 and the server reports 3, the cached
                // text is parsed, falling back to the server if parsing fails. If the server
                // reports 4, the server is used. A failed lookup reads as 0, so a non-blank cache
                // is used.
                if (it.second <= data.version) {//街道无更新，优先读取本地缓存
                    if (!data.data.isNullOrBlank()) {
                        Single.fromCallable(ParseStreetCallable(data.data))
                            .onErrorResumeNext(remoteStreet)
                    } else {
                        remoteStreet
                    }
                } else {
                    remoteStreet
                }
            }
    }

    /**
     * data 是本地缓存数据，version 是版本
     */
    internal class CachedStreetData(val version: Int, val data: String?)

    /**
     * Lets Java helpers that hold this view model read and write the private store.
     */
    companion object {
        @JvmStatic
        fun accessMmkv(viewModel: CommunityStreetViewModel): MMKV = viewModel.mmkv
    }

}
