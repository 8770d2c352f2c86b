/*
 * Wraps the welfare type list; TypeListBean is an alias for it.
 */
package com.pritania.entity;

import com.sw.basiclib.entity.Type;

import java.util.List;

/**
 * 福利分类列表
 */
public class WelfareTypeBean {

    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
