/*
 * Serializable, immutable counts of new, awaiting-pickup and awaiting-delivery tasks returned by
 * the gettaskcount call.
 */
package com.mitario.deliver.data.api.result;

import java.io.Serializable;

/**
 * 任务数统计结果
 */

public class TaskCountResult implements Serializable {

    public final int news;//新任务
    public final int take;//待取餐
    public final int send;//待送达

    public TaskCountResult(int news, int take, int send) {
        this.news = news;
        this.take = take;
        this.send = send;
    }
}
