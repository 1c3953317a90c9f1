package com.mitario.deliver.data.model;

import java.util.List;

/**
 * 收入明细列表
 */
public class DefrayHttpRespon {

    public List<Defray> list;
}
