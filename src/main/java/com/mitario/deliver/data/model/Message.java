package com.mitario.deliver.data.model;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

    public String id;
    public String title;
    public String content;
    public String createtime;//时间戳（秒）
    public int readed;//0未读
}
