/*
 * Holds one country row for an indexable list. getFieldIndexBy chooses which field the list sorts
 * and groups by.
 */
package entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One row of country.json: the Chinese name, the English name and the dialling code with its plus
 * sign. The list is indexed by the Chinese name when localeCode is 86, else by the English name.
 */
public class CountryEntity implements IndexableEntity {
    private String name;
    private String code;
    private String phoneCode;
    /**
     * Starts at 0, which makes getFieldIndexBy return code, until setLocaleCode is called.
     */
    private int localeCode;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public int getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(int localeCode) {
        this.localeCode = localeCode;
    }

    @Override
    public String getFieldIndexBy() {
        return localeCode == 86 ? name : code;
    }
}
