package com.quadanix.mobileservice.ui.fragment.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

/**
 * Base screen fragment that keeps the attached context and starts screens with the "data0..n"
 * extras that BaseActivity.getIntentData reads.
 */
public abstract class BaseScreenFragment extends BaseFragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 携带参数启动页面
     *
     * @param clazz : 启动页面
     * @param data  : 携带的参数支持基础数据类型和实体
     */
    public void startActivity(Class<?> clazz, Object... data) {
        Intent intent = new Intent(mContext, clazz);
        for (int i = 0; i < data.length; i++) {
            intent.putExtra("data" + i, new Gson().toJson(data[i]));
        }
        startActivity(intent);
    }
}
