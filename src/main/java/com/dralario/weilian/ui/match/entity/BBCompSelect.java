package com.dralario.weilian.ui.match.entity;

/**
 * One basketball competition in the score filter (table BBCOMP_SELECT), with the same columns as the
 * football one (CompSelect): state is "0" when the competition is shown and "1" when it is hidden;
 * aTOz holds the league name the A-Z index is built from.
 */
public class BBCompSelect extends CompSelect {

    public BBCompSelect() {
    }

    /**
     * Argument order follows the table columns, as the DAO reads them.
     */
    public BBCompSelect(Long id, String color, String compName, String aTOz, String state, int leagueId, int count) {
        super(id, color, compName, aTOz, state, leagueId, count);
    }
}
