/*
 * Lazily loads the single settings record from MySettingsDao and keeps it in a static field. When
 * the store is empty, it builds a record with default values, inserts it and caches that instead.
 * update clears the cache before writing, so the next getSettings call reads the record back from
 * the store.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.ui.match.dao.MySettingsDao;
import com.dralario.weilian.ui.match.entity.FbSysSettings;

import java.util.List;

public class SettingsService {

    private static FbSysSettings mSettings;

    public static FbSysSettings getSettings() {
        if(mSettings != null)return mSettings;
        List<FbSysSettings> settings4s = MySettingsDao.findAll();
        FbSysSettings settings;
        // A null or empty result seeds the defaults, so a first launch still gets a filled-in
        // record.
        if(settings4s == null || settings4s.size() == 0){
            settings = new FbSysSettings();
            settings.setRange(2);
            settings.setGoal_tip_voice(1);
            settings.setGoal_voice_home(1);
            settings.setGoal_voice_guest(1);
            settings.setGoal_shake(2);
            settings.setRed_card_voice(1);
            settings.setRed_card_shake(2);
            settings.setRanking(1);
            settings.setYellow(1);
            settings.setCorner(1);
            MySettingsDao.insert(settings);
        }else{
            settings = settings4s.get(0);
        }
        mSettings = settings;
        return settings;
    }

    public static void update(FbSysSettings settings){
        mSettings = null;
        MySettingsDao.update(settings);
    }

}
