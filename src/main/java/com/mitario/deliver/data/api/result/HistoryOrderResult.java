/*
 * Immutable record of one past order's payout entry: order and entry ids, pickup and delivery
 * addresses, credited time and amount, finish time and status.
 */
package com.mitario.deliver.data.api.result;

/**
 * 历史订单
 */

public class HistoryOrderResult {

    public final int orderid;//订单id
    public final int id;//流水id
    public final String from_address;//订单发货地址
    public final String to_address;//订单收货地址
    public final String createtime;//到账时间
    /**
     * Unlike createtime, finish_time is a number, and rider_money is text rather than a numeric
     * type.
     */
    public final int finish_time;
    public final String rider_money;//到账金额
    public final String status;

    public HistoryOrderResult(int orderid, int id, String from_address, String to_address, String createtime, int finish_time, String rider_money,String status) {
        this.orderid = orderid;
        this.id = id;
        this.from_address = from_address;
        this.to_address = to_address;
        this.createtime = createtime;
        this.finish_time = finish_time;
        this.rider_money = rider_money;
        this.status = status;
    }
}
