package com.dralario.weilian.ui.mine.model;

/**
 * Privacy switches of a user (JSON of user-setting, and a row of USER_SETTINGS keyed by the user
 * id), 1 = on: onlineSetting shows online state, readSetting sends read receipts, inputSetting
 * shows "inputting". The chat screens read the same switches from MMKV key_online_setting,
 * key_read_setting and key_input_setting.
 */
public class UserSettings {
    private Long id;
    private int onlineSetting;
    private int readSetting;
    private int inputSetting;

    public UserSettings() {
    }

    /**
     * Argument order follows the USER_SETTINGS columns, as UserSettingsDao reads them.
     */
    public UserSettings(Long id, int onlineSetting, int readSetting, int inputSetting) {
        this.id = id;
        this.onlineSetting = onlineSetting;
        this.readSetting = readSetting;
        this.inputSetting = inputSetting;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOnlineSetting() {
        return onlineSetting;
    }

    public void setOnlineSetting(int onlineSetting) {
        this.onlineSetting = onlineSetting;
    }

    public int getReadSetting() {
        return readSetting;
    }

    public void setReadSetting(int readSetting) {
        this.readSetting = readSetting;
    }

    public int getInputSetting() {
        return inputSetting;
    }

    public void setInputSetting(int inputSetting) {
        this.inputSetting = inputSetting;
    }
}
