/*
 * Static entry points that forward initialisation, validation and environment switching to
 * OdinUtil, and clearing of the locally stored odin to DataUtil; the class keeps no state of its
 * own.
 */
package com.mivaro.odin;

import android.content.Context;

import com.mivaro.odin.utils.DataUtil;
import com.mivaro.odin.utils.OdinUtil;

/**
 *封装OdinUtil,提供给业务方get odin id
 */
public class Odin {
    /**
     * 初始化SDK
     */
    public static void init(Context context){
        OdinUtil.initOdin(context);
    }

    /**
     * 验证odin
     */
    public static void validate(Context context){
        OdinUtil.validateOdin(context);
    }

    /**
     * 切换环境
     */
    public static void setEnv(String env){
        OdinUtil.setEnv(env);
    }

    /**
     * 清除本地odin信息
     */
    public static void clearOdin(Context context){
        DataUtil.clearLocalOdin(context);
    }
}
