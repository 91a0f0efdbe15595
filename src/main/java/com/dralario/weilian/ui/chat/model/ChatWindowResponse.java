/*
 * A response bean whose payload, through BaseResponseBean, is an array of ChatWindow, with two
 * extra integer fields, num and reqNum, exposed through plain getters and setters.
 */
package com.dralario.weilian.ui.chat.model;

import com.dralario.weilian.base.model.BaseResponseBean;

/**
 * @file :ChatWindowResponse
 * describe: 获取会话窗口返回的消息体
 */
public class ChatWindowResponse extends BaseResponseBean<ChatWindow[]> {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    private int reqNum;

    public int getReqNum() {
        return reqNum;
    }

    public void  setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }
}
