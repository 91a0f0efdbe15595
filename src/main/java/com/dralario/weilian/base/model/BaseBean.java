package com.dralario.weilian.base.model;

/**
 * 实体类的基类（接口返回的数据和本地消息模型都继承它）
 */
public class BaseBean {
}
