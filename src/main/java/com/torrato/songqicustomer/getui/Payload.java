/*
 * Gson fills these fields from a push message's JSON by matching names; absent keys leave numbers
 * at 0.
 */
package com.torrato.songqicustomer.getui;

/**
 * 个推推送消息载体，使用Gson解析
 */
public class Payload {
    /**
     * 服务器端推送消息类型
     */
    public int type;
    /**
     * 消息对应标题
     */
    public String title;
    /**
     * 消息主体内容
     */
    public String transmissionContent;
    public int id;
    public int message_id;

    public int task_id;
}
