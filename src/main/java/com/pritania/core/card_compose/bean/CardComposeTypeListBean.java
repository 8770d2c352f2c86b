package com.pritania.core.card_compose.bean;

import java.util.List;

/**
 * Body of the card type list.
 */
public class CardComposeTypeListBean {
    private List<CardComposeType> list;

    public List<CardComposeType> getList() {
        return list;
    }
}
