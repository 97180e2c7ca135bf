// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics). The served 8.0.0 jar cannot run here: its
// calls go through Umeng's common SDK (com.umeng.commonsdk), which Maven Central does not serve. Plain: nothing is
// sent; the agent keeps the state the calls report (resumed screen, open pages, signed-in profile).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL,
        E_UM_GAME
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static String resumedContext;
    private static final List<String> openPages = new ArrayList<>();
    private static String profileId;

    private MobclickAgent() {
    }

    public static synchronized void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static synchronized void onResume(Context context) {
        resumedContext = context == null ? null : context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        if (context != null && context.getClass().getName().equals(resumedContext)) {
            resumedContext = null;
        }
    }

    public static synchronized void onPageStart(String pageName) {
        openPages.add(pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        openPages.remove(pageName);
    }

    public static synchronized void onProfileSignIn(String id) {
        profileId = id;
    }

    public static synchronized void onProfileSignOff() {
        profileId = null;
    }
}
