package com.mitario.deliver.data.model;

/**
 * 头像图片来源：1拍照，2相册
 */
public class PictureTypeEntity {

    public final int id;
    public final String name;

    public PictureTypeEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
