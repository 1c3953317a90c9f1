package com.mitario.deliver.data.model;

import java.io.Serializable;

/**
 * 订单操作记录：3接单，4到店，5取货，7送达
 */
public class OrderAction implements Serializable {

    public int action_code;
    public String action_time;//时间戳（秒）
}
