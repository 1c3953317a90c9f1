package com.mitario.deliver.data.model;

import java.util.List;

/**
 * 订单统计：累计收益、完成与取消单量，以及一页订单
 */
public class OrderStatistics {

    public double defray;//累计收益
    public int success;//已完成
    public int cannel;//取消单量
    public int index;//下一页的index
    public int count;//剩余订单数
    public List<Order> list;

    public OrderStatistics(double defray, int success, int cannel, int index, int count, List<Order> list) {
        this.defray = defray;
        this.success = success;
        this.cannel = cannel;
        this.index = index;
        this.count = count;
        this.list = list;
    }
}
