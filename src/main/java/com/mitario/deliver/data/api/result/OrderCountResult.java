/*
 * Immutable holder of a single order count, readable through the field or through getOrdercount.
 */
package com.mitario.deliver.data.api.result;

/**
 * 订单数量统计结果
 */

public class OrderCountResult {

    public final int ordercount;//订单统计

    public OrderCountResult(int ordercount) {
        this.ordercount = ordercount;
    }

    public int getOrdercount() {
        return ordercount;
    }
}
