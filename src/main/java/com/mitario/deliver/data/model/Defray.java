package com.mitario.deliver.data.model;

/**
 * 收入明细
 */
public class Defray {

    public String defray_money;
    public String defray_time;//时间戳（秒）
    public String defray_status;//0未入账
}
