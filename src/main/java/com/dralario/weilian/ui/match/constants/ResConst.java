/*
 * Status codes returned by the common API, 200 for success and 100 for failure.
 */
package com.dralario.weilian.ui.match.constants;

/**
 * 通用接口返回类Code
 */

public class ResConst {
    public static final int RES_CODE_SUCCESS = 200;//请求成功
    public static final int RES_CODE_FAIL = 100;//请求失败
}
