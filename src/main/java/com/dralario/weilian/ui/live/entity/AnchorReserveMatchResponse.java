/*
 * Holds the list of reserve matches from one response; getList returns null until a list is set.
 */
package com.dralario.weilian.ui.live.entity;

import java.util.List;

public class AnchorReserveMatchResponse {
    private List<AnchorReserveMatch> list;

    public List<AnchorReserveMatch> getList() {
        return list;
    }

    public void setList(List<AnchorReserveMatch> list) {
        this.list = list;
    }
}
