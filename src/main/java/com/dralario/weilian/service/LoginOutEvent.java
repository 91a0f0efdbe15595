package com.dralario.weilian.service;

/**
 * 退出登录事件（EventBus），ImService收到后断开连接并停止
 */
public class LoginOutEvent {
}
