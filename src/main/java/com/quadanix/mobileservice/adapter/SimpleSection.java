/*
 * Sectioned-list row built through SectionEntity: the boolean-and-text constructor makes a header,
 * the item constructor wraps one data entry.
 */
package com.quadanix.mobileservice.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分组列表的一行：分组标题或一条数据
 */
public class SimpleSection<T> extends SectionEntity<T> {
    public SimpleSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SimpleSection(T t) {
        super(t);
    }
}
