/*
 * Classifies basketball match status codes into not-started and started groups using fixed sets of
 * integers.
 */
package com.dralario.weilian.ui.match.utils;

/**
 * 篮球赛事状态判断
 */
public class BBUtils {

    /**
     * 是否为正常未开始的赛事
     */
    public static boolean isNormalNoStart(int roomId){
        boolean result = false;
        //未开赛
        if(roomId == 1){
            result = true;
        }
        return result;
    }

    /**
     * 是否为异常未开始的赛事
     */
    public static boolean isExceptionNoStart(int roomId){
        boolean result = false;
        //未开赛
        if(roomId == 0 || roomId == 11 || roomId == 12 || roomId == 13 || roomId == 14 || roomId == 15){
            result = true;
        }
        return result;
    }

    /**
     * 是否为未开始的赛事
     */
    public static boolean isAllNoStart(int roomId){
        boolean result = false;
        //未开赛
        if(roomId == 0 || roomId == 1 || roomId == 11 || roomId == 12 || roomId == 13 || roomId == 14 || roomId == 15){
            result = true;
        }
        return result;
    }

    /**
     * 是否为已开始的赛事
     */
    public static boolean isStarting(int roomId){
        boolean result = false;
        //已开赛
        if(roomId == 2 || roomId == 3 || roomId == 4 || roomId == 5 || roomId == 6 || roomId == 7 || roomId == 8 || roomId == 9){
            result = true;
        }
        return result;
    }
}
