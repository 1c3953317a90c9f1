/*
 * Holds one delivery order as it arrives: mostly strings, a few int codes, and sender and receiver
 * coordinates kept as text. The constructor fills every final field, while dispatmode and
 * actionlist stay mutable and are left null until assigned separately. The two getters turn the
 * stored coordinate strings into AMap LatLonPoint values each time they are called.
 */
package com.mitario.deliver.data.model;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class Order implements Serializable {

    public final String order_id;
    public final String order_sn;//订单编号
    public final String order_number;//订单标识号,一般用于打印小票
    public final String order_serial;//顺序号
    public final String order_remark;//订单备注
    public final String order_money;//订单金额
    public final String order_expect;//预计送达时间
    public final String order_distance;//订单距离
    public final String sender_name;//发件人姓名
    public final String sender_phone;//发件人电话
    public final String sender_address;//发件人地址
    public final String sender_longitude;//发件人经度
    public final String sender_latitude;//发件人纬度
    public final String receiver_name;//收件人姓名
    public final String receiver_phone;//收件人电话
    public final String receiver_address;//收件人地址
    public final String receiver_longitude;//收件人经度
    public final String receiver_latitude;//收件人纬度
    public final String profit;
    public final String createtime;//创建时间
    public final int pickedstate;//商家拣货状态，0未拣货
    /**
     * Raw List, so element types are not checked at compile time and callers must cast the goods
     * entries themselves.
     */
    public final List goodslist;//商品清单
    public final int tasktype;
    public final int order_state_code;
    public final String order_state_name;
    public final int order_logic_code;
    public final String order_logic_name;
    /**
     * Not set by the constructor, so this stays null until code assigns it after construction.
     */
    public String dispatmode;//seize：可抢单
    /**
     * Also outside the constructor and non-final, so it is null until filled in later.
     */
    public List<OrderAction> actionlist;//操作记录

    /**
     * Argument order differs from field order: order_logic_code and order_logic_name come before
     * order_state_code and order_state_name, so swapping them at a call site compiles silently
     * because the types match.
     */
    public Order(String order_id, String order_sn, String order_number, String order_serial, String order_remark, String order_money, String order_expect, String order_distance, String sender_name, String sender_phone, String sender_address, String sender_longitude, String sender_latitude, String receiver_name, String receiver_phone, String receiver_address, String receiver_longitude, String receiver_latitude, String profit, String createtime, int pickedstate, List goodslist, int tasktype, int order_logic_code, String order_logic_name,int order_state_code, String order_state_name) {
        this.order_id = order_id;
        this.order_sn = order_sn;
        this.order_number = order_number;
        this.order_serial = order_serial;
        this.order_remark = order_remark;
        this.order_money = order_money;
        this.order_expect = order_expect;
        this.order_distance = order_distance;
        this.sender_name = sender_name;
        this.sender_phone = sender_phone;
        this.sender_address = sender_address;
        this.sender_longitude = sender_longitude;
        this.sender_latitude = sender_latitude;
        this.receiver_name = receiver_name;
        this.receiver_phone = receiver_phone;
        this.receiver_address = receiver_address;
        this.receiver_longitude = receiver_longitude;
        this.receiver_latitude = receiver_latitude;
        this.profit = profit;
        this.createtime = createtime;
        this.pickedstate = pickedstate;
        this.goodslist = goodslist;
        this.tasktype = tasktype;
        this.order_logic_code = order_logic_code;
        this.order_logic_name = order_logic_name;
        this.order_state_code = order_state_code;
        this.order_state_name = order_state_name;
    }

    /**
     * Parses on every call, latitude first as LatLonPoint expects; for example "39.9" and "116.4"
     * give a point at latitude 39.9, longitude 116.4. A null string throws NullPointerException
     * and non-numeric text throws NumberFormatException.
     */
    public LatLonPoint getSenderLocationPoint() {
        return new LatLonPoint(Double.parseDouble(sender_latitude), Double.parseDouble(sender_longitude));
    }

    /**
     * Same parsing and same failure cases as the sender getter, using the receiver coordinates.
     */
    public LatLonPoint getReceiverLocationPoint() {
        return new LatLonPoint(Double.parseDouble(receiver_latitude), Double.parseDouble(receiver_longitude));
    }
}
