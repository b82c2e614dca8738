/*
 * A plain word record whose field names double as language keys. AppUtils.getLocalizedText looks
 * the fields up by name, so renaming one makes that language fall back to the trimmed english
 * text.
 */
package com.learn.language.dto;

/**
 * A word with its translations, one field a language. Outside English mode some languages are
 * read from the field with "1" appended.
 */
public class DetailDTO extends BaseData {

    public int id;
    public String english;
    public String finnish, finnish1;
    public String hungarian, hungarian1;
    public String italian, italian1;
    public String norwegian, norwegian1;
    public String polish, polish1;
    public String portuguese, portuguese1;
    public String romanian, romanian1;
    public String turkish, turkish1;
    public String vietnamese, vietnamese1;
}
