package com.quadanix.mobileservice.sos.provider;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quadanix.alirtc.data.RtcParam;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.sos.data.SOSRecordLocation;
import com.quadanix.mobileservice.sos.data.UserInfo;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecord;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecordLocation;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

/**
 * Screens reach the implementation through ARouter as an IProvider, via
 * SOSAcceptServiceLocator.getInstance(). The interface covers the SOS dialog, looking up SOS and
 * location records, accepting, ignoring and cancelling an SOS, and the audio and video call
 * parameters for a record. recordId is the id that fetchLocationList, acceptSos, cancelSos and
 * fetchRtcParam all take.
 */
public interface SOSAcceptService extends IProvider {

    /**
     * 创建SOS提示Dialog
     */
    Dialog createDialog(Context context);

    /**
     * 查询 sos 位置记录
     */
    Single<SOSRecordLocation> fetchSOSRecordLocation(ReqSOSRecordLocation reqSOSRecordLocation);

    /**
     * 加载图片
     * @param imageURI 图片地址
     * @param view view
     */
    void loadImage(Uri imageURI, ImageView view);

    /**
     * 获取用户信息
     */
    Single<UserInfo> getUserInfo(String personId);

    /**
     * 获取位置记录列表
     * @param recordId 记录ID
     */
    Single<List<SOSRecordLocation>> fetchLocationList(String recordId);

    /**
     * 忽略SOS对话框
     */
    void dismissSos(String message);

    /**
     * 接受 sos
     * @param recordId 记录ID
     */
    Completable acceptSos(String recordId);

    /**
     * 查询接受 sos 记录
     */
    Single<SOSRecord> fetchSOSRecord(ReqSOSRecord req);

    /**
     * 查询 sos 记录详情
     */
    Single<SOSRecord> fetchSosRecordById(String id);

    /**
     * 取消 sos 记录
     */
    Completable cancelSos(String recordId);

    /**
     * 查询 sos 音视频通话参数
     */
    Single<RtcParam> fetchRtcParam(String recordId);

    /**
     * 设置　sos　通话状态
     * @param newStatus 新状态
     */
    void setSosStatus(int newStatus);

    /**
     * 显示 时间
     * @param time 时间
     * @param format 时间格式
     * @return 返回时间的字符串
     */
    String formatDate(Date time, String format);
}
